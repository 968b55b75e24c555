package app.ui.callbacks;

/**
 * a always returns false.
 */
public final class ConstantFalseCondition implements t.u.v.b.b_2 {
    public ConstantFalseCondition(g.x.b.a supplier) {
    }

    @Override
    public final boolean a() {
        Boolean result = Boolean.FALSE;
        g.x.c.j.b(result, "invoke(...)");
        return result;
    }
}
