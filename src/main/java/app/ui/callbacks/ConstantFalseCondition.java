/*
 * The constructor discards the Function0 it is given, so this listener never calls it when
 * navigating up.
 */
package app.ui.callbacks;

/**
 * onNavigateUp always returns false.
 */
public final class ConstantFalseCondition implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    public ConstantFalseCondition(kotlin.jvm.functions.Function0 supplier) {
    }

    @Override
    public final boolean onNavigateUp() {
        return false;
    }
}
