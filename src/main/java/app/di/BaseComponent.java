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

/**
 * Declares no members of its own. It only gathers these interfaces, so a concrete subclass must
 * implement every method of all of them.
 */
public abstract class BaseComponent implements v.a.a.c.b.a, v.a.a.c.c.e.a, v.a.b.a,
        AuthenticationListener, DebugListener, EditListsListener, HandlerListener, ActivityCallback,
        MediaDetailsListener, SettingsListener, StatusUpdateListener, MediaListListener {
}
