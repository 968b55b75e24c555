/*
 * Click listener for one friend row that hands the row's user, its bound position and the clicked
 * view to the adapter's itemCallback.
 */
package app.media.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class FriendClickListener implements View.OnClickListener {
    public final FriendAdapter adapter;
    public final AdapterItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        Function3<User, Integer, View, Unit> itemCallback = adapter.itemCallback;
        // The item must be a FriendAdapter.UserData, and FriendAdapter attaches this listener only
        // when it is.
        User user = ((FriendAdapter.UserData) item).user;
        itemCallback.invoke(user, position, view);
    }

    public FriendClickListener(FriendAdapter adapter, AdapterItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
