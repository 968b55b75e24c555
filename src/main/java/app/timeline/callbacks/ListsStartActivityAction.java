/*
 * Kotlin callback that starts each received Intent from a ListsFragment and expects a result back.
 */
package app.timeline.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;

public final class ListsStartActivityAction extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final ListsFragment fragment;

    public ListsStartActivityAction(ListsFragment listsFragment) {
        super(1);
        this.fragment = listsFragment;
    }

    @Override
    public Unit invoke(Intent intent) {
        // Request code 1 is what the fragment's onActivityResult receives when the started
        // activity returns.
        this.fragment.startActivityForResult(intent, 1);
        return Unit.INSTANCE;
    }
}
