package g.z;

import java.util.Random;

/**
 * A c backed by a java.util.Random that b() supplies.
 */
public abstract class a extends c {

    public abstract Random b();

    @Override
    public int a() {
        return b().nextInt();
    }
}
