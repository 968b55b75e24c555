/*
 * Kotlin (Throwable) -> Unit callback bound to one FriendListFragment; it turns a failure into a
 * long toast on whatever activity hosts the fragment at that moment.
 */
package app.timeline.callbacks;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment;

/**
 * Passes the error through Helpers.errorMessage and then Helpers.showLongToast with the host activity. Nothing happens when getActivity()
 * returns null.
 */
public final class FriendErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final FriendListFragment fragment;

    public FriendErrorAction(FriendListFragment friendListFragment) {
        // Arity 1 tells Kotlin's Lambda base how many arguments invoke takes.
        super(1);
        this.fragment = friendListFragment;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        // Read when invoked rather than at construction, because the fragment may have been
        // detached since; then the error is dropped.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(throwable, "it");
            g.a.a.a.v0.m.k1.Helpers.showLongToast(activity, g.a.a.a.v0.m.k1.Helpers.errorMessage(throwable));
        }
        return Unit.INSTANCE;
    }
}
