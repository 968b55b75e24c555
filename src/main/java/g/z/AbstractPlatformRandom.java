package g.z;

import java.util.Random;

/**
 * A c backed by a java.util.Random that getImpl() supplies.
 */
public abstract class AbstractPlatformRandom extends c {

    public abstract Random getImpl();

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }
}
