/*
 * Forwards nextInt to whatever java.util.Random getImpl returns on each call, so each subclass
 * chooses the source.
 */
package g.z;

/**
 * A Random backed by a java.util.Random that getImpl() supplies.
 */
public abstract class AbstractPlatformRandom extends Random {

    public abstract java.util.Random getImpl();

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }
}
