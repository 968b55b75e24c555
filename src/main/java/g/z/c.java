package g.z;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class c {

    public static final a b_4 = new a(null);
    public static final c a = g.w.b.a.b();

    public abstract int a();

    public static final class a extends c {

        public a(DefaultConstructorMarker marker) {
        }

        @Override
        public int a() {
          // Delegates to the shared static instance a, so b_4 holds no state of its own.
          return c.a.a();
        }
    }
}
