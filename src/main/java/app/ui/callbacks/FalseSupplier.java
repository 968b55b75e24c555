/*
 * Zero-argument function returning a boxed false; the public constructor still allows instances
 * besides INSTANCE, and each behaves identically.
 */
package app.ui.callbacks;

/**
 * Stateless shared instance; invoke always yields Boolean.FALSE.
 */
public final class FalseSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
