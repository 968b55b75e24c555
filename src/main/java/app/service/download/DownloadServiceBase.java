/*
 * Base for the download IntentService that owns its dependency-injection component.
 * generatedComponent builds one ServiceComponentManager lazily, using double-checked locking on a
 * volatile field. onCreate injects the service once through ServiceInjector, before
 * IntentService's own setup. The cast in onCreate requires the concrete subclass to be a
 * MediaDownloadService.
 */
package app.service.download;

import android.app.IntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import me.solririx.tweetfabmedias.service.MediaDownloadService;

public abstract class DownloadServiceBase extends IntentService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DownloadServiceBase(String name) {
        super(name);
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from creating two managers.
                    component = new ServiceComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            // The flag is set before injecting, so a repeated onCreate on the same instance skips
            // injection.
            injected = true;
            ((ServiceInjector) generatedComponent()).inject((MediaDownloadService) this);
        }
        super.onCreate();
    }
}
