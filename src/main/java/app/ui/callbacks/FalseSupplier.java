package app.ui.callbacks;

/**
 * Stateless shared instance; e always yields Boolean.FALSE.
 */
public final class FalseSupplier extends g.x.c.l implements g.x.b.a {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public Object e() {
        return Boolean.FALSE;
    }
}
