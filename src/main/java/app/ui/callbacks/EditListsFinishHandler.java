/*
 * One-argument callback that marks the EditListsItemActivity result as RESULT_OK and closes that
 * screen, returning Unit.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;

public final class EditListsFinishHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final EditListsItemActivity activity;

    public EditListsFinishHandler(EditListsItemActivity editListsItemActivity) {
        super(1);
        this.activity = editListsItemActivity;
    }

    /**
     * The argument is unused, so any emitted value, null included, triggers the same result and
     * finish.
     */
    @Override
    public kotlin.Unit invoke(Object value) {
        // Set before finish so the caller receives it.
        this.activity.setResult(android.app.Activity.RESULT_OK);
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
