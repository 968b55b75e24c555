/*
 * Declares an abstract class combining Hilt's fragment component and fragment entry point with the
 * timeline, lists, storage and viewer callback interfaces.
 */
package app.di;

import app.timeline.callbacks.FavoriteCallback;
import app.timeline.callbacks.FriendCallback;
import app.timeline.callbacks.ListsContentCallback;
import app.timeline.callbacks.ListsFragmentCallback;
import app.timeline.callbacks.StorageEntryCallback;
import app.timeline.callbacks.TimelineCallback;
import ui.dialog.viewer.ViewerCallback;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * No members are declared, so a concrete subclass supplies whatever these interfaces leave
 * abstract.
 */
public abstract class BaseFragmentComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent, ViewerCallback, FavoriteCallback,
        FriendCallback, TimelineCallback, ListsContentCallback, ListsFragmentCallback, StorageEntryCallback {
}
