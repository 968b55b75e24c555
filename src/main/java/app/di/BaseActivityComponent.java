/*
 * Declares an abstract class that joins Hilt's activity component and entry-point contracts with
 * the app's activity-level listener and callback interfaces, so that one object can be handed out
 * as any of them.
 */
package app.di;

import app.ui.callbacks.ActivityCallback;
import app.ui.callbacks.AuthenticationListener;
import app.ui.callbacks.DebugListener;
import app.ui.callbacks.EditListsListener;
import app.ui.callbacks.HandlerListener;
import app.ui.callbacks.MediaDetailsListener;
import app.ui.callbacks.MediaListListener;
import app.ui.callbacks.SettingsListener;
import app.ui.callbacks.StatusUpdateListener;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * It declares no members itself, so whatever these interfaces leave abstract must come from a
 * concrete subclass.
 */
public abstract class BaseActivityComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
        AuthenticationListener, DebugListener, EditListsListener, HandlerListener, ActivityCallback,
        MediaDetailsListener, SettingsListener, StatusUpdateListener, MediaListListener {
}
