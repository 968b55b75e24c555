package u.c.a.e.w;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Holder of statics merged by the app's build: the application-context module's providers, as
 * AppComponent calls them, and the Hilt activities' view-model factory.
 */
public final class d {
    private d() {
    }

    public static Context K2(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }

    public static Application J2(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
    }

    /** The activity's Hilt view-model factory over the default saved-state factory. */
    public static ViewModelProvider.Factory F0(ComponentActivity activity) {
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return DefaultViewModelFactories.getActivityFactory(activity,
                new SavedStateViewModelFactory(activity.getApplication(), activity, extras));
    }
}
