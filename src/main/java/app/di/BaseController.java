package app.di;

import app.timeline.callbacks.FavoriteCallback;
import app.timeline.callbacks.FriendCallback;
import app.timeline.callbacks.ListsContentCallback;
import app.timeline.callbacks.ListsFragmentCallback;
import app.timeline.callbacks.StorageEntryCallback;
import app.timeline.callbacks.TimelineCallback;
import ui.dialog.viewer.ViewerCallback;

/**
 * Has no body. A concrete subclass must implement every method of these callback interfaces.
 */
public abstract class BaseController implements v.a.a.c.b.b, v.a.b.a, ViewerCallback, FavoriteCallback,
        FriendCallback, TimelineCallback, ListsContentCallback, ListsFragmentCallback, StorageEntryCallback {
}
