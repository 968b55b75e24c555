/*
 * A Random whose source is one java.util.Random per thread. ImplStorage is a ThreadLocal whose
 * initialValue creates that Random on each thread's first get, and getImpl returns the calling
 * thread's instance, so no two threads draw from the same one.
 */
package g.z;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class FallbackThreadLocalRandom extends AbstractPlatformRandom {

    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getImpl() {
        // Each call returns whatever implStorage.get() yields; no Random is created here.
        Random random = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return random;
    }

    /** Holds one java.util.Random per thread. */
    public static final class ImplStorage extends ThreadLocal<Random> {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    }
}
