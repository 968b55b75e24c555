/*
 * Supplies the default Random: each call builds a new FallbackThreadLocalRandom, which draws from
 * one java.util.Random per thread.
 */
package g.w.b;

/**
 * Platform implementations: the default random source.
 */
public final class PlatformImplementations {

    private PlatformImplementations() {
    }

    /** The platform's default random: one java.util.Random per thread. */
    public static g.z.Random defaultPlatformRandom() {
        return new g.z.FallbackThreadLocalRandom();
    }
}
