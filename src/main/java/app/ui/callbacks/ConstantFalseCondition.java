package app.ui.callbacks;

/**
 * a always returns false.
 */
public final class ConstantFalseCondition implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    public ConstantFalseCondition(kotlin.jvm.functions.Function0 supplier) {
    }

    @Override
    public final boolean onNavigateUp() {
        Boolean result = Boolean.FALSE;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result;
    }
}
