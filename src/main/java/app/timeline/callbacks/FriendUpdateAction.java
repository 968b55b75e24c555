package app.timeline.callbacks;

import java.util.List;

import app.media.adapter.FriendAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment;

/**
 * Replaces the friend adapter's items with the emitted list.
 */
public final class FriendUpdateAction extends Lambda<Unit> implements Function1<List, Unit> {
    public final FriendListFragment fragment;

    public FriendUpdateAction(FriendListFragment friendListFragment) {
        super(1);
        this.fragment = friendListFragment;
    }

    @Override
    public Unit invoke(List list) {
        FriendAdapter friendAdapter = FriendListFragment.getAdapter(this.fragment);
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // Locks the adapter, then its list, so the clear, refill and notify run as one
        // step. Other code taking both locks should use the same order.
        synchronized (friendAdapter) {
            synchronized (friendAdapter.items) {
                friendAdapter.items.clear();
                friendAdapter.items.addAll(list);
                friendAdapter.notifyDataSetChanged();
            }
        }
        return Unit.INSTANCE;
    }
}
