package g.z;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class b extends g.z.a {

    public final a c = new a();

    @Override
    public Random b() {
        // Each call returns whatever c.get() yields; no Random is created here.
        Random random = c.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return random;
    }

    /** Holds one java.util.Random per thread. */
    public static final class a extends ThreadLocal<Random> {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    }
}
