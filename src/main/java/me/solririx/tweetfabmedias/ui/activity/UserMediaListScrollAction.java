/*
 * Holds three Integer-taking callbacks for UserMediaListActivity, selected by a constructor mode:
 * mode 0 announces rows appended from a start index, mode 1 refreshes one row and mode 2 shows a
 * snackbar with a count. Each branch casts the argument to Integer, so callers must pass one;
 * other modes throw NullPointerException.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.app.Activity;

import g.a.a.a.v0.m.k1.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;

public final class UserMediaListScrollAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Integer start = (Integer) obj;
                int count = UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).getItemCount();
                // Notify the items from the given position to the end
                if (count > start.intValue()) {
                    int rest = UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).getItemCount() - start.intValue();
                    UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).notifyItemRangeInserted(start, rest);
                }
                return Unit.INSTANCE;
            case 1:
                Integer position = (Integer) obj;
                // Rebinds only the one row at that position.
                UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).notifyItemChanged(position);
                return Unit.INSTANCE;
            case 2:
                Integer started = (Integer) obj;
                Activity activity = (UserMediaListActivity) this.host;
                // The Integer fills the format argument of the message string.
                Helpers.showSnackbar(activity, activity.getString(R.string.message_bulk_download_started, started));
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public UserMediaListScrollAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
