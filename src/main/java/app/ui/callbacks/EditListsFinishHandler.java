package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;

/**
 * Closes the editing screen, reporting success to the caller.
 */
public final class EditListsFinishHandler extends g.x.c.l implements g.x.b.l {
    public final EditListsItemActivity activity;

    public EditListsFinishHandler(EditListsItemActivity editListsItemActivity) {
        super(1);
        this.activity = editListsItemActivity;
    }

    @Override
    public Object y(Object o) {
        // -1 is Activity.RESULT_OK; it is set before finish so the caller receives it.
        this.activity.setResult(-1);
        this.activity.finish();
        return g.r.a;
    }
}
