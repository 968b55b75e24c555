/*
 * Two Integer-taking callbacks for ListsContentFragment, selected by a constructor mode: mode 0
 * reports rows appended from a start index through the end of the adapter, and mode 1 rebinds one
 * row. Any other mode throws NullPointerException.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListsContentScrollAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Integer position = (Integer) obj;
                ListsContentFragment.getAdapter((ListsContentFragment) this.host).notifyItemChanged(position);
                return Unit.INSTANCE;
            }
            throw null;
        }
        Integer start = (Integer) obj;
        int count = ListsContentFragment.getAdapter((ListsContentFragment) this.host).getItemCount();
        // Notify the items from the given position to the end
        if (count > start.intValue()) {
            int rest = ListsContentFragment.getAdapter((ListsContentFragment) this.host).getItemCount() - start.intValue();
            ListsContentFragment.getAdapter((ListsContentFragment) this.host).notifyItemRangeInserted(start, rest);
        }
        return Unit.INSTANCE;
    }

    public ListsContentScrollAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
