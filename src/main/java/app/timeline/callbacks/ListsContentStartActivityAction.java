/*
 * Kotlin callback that starts each received Intent from a ListsContentFragment.
 */
package app.timeline.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;

public final class ListsContentStartActivityAction extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final ListsContentFragment fragment;

    public ListsContentStartActivityAction(ListsContentFragment listsContentFragment) {
        super(1);
        this.fragment = listsContentFragment;
    }

    @Override
    public Unit invoke(Intent intent) {
        // Null options means a plain launch with no transition bundle, unlike
        // ListsContentSharedElementAction.
        this.fragment.startActivity(intent, null);
        return Unit.INSTANCE;
    }
}
