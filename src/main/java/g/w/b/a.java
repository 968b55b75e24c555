package g.w.b;

/**
 * Platform implementations: the default random source.
 */
public final class a {

    private a() {
    }

    /** The platform's default random: one java.util.Random per thread. */
    public static g.z.c defaultPlatformRandom() {
        return new g.z.b();
    }
}
