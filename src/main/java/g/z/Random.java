/*
 * Base random type with a single abstract nextInt. Default forwards to defaultRandom, the platform
 * random built once when this class initializes, so callers can use Random.Default and never
 * create a source themselves.
 */
package g.z;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Random {

    public static final Default Default = new Default(null);
    public static final Random defaultRandom = g.w.b.PlatformImplementations.defaultPlatformRandom();

    public abstract int nextInt();

    public static final class Default extends Random {

        public Default(DefaultConstructorMarker marker) {
        }

        @Override
        public int nextInt() {
          // Delegates to the shared static instance defaultRandom, so Default holds no state of its own.
          return Random.defaultRandom.nextInt();
        }
    }
}
