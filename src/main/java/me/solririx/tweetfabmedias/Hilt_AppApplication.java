/*
 * Builds the application's dependency graph and runs its initialisation when the app starts. The
 * component field wraps a supplier that constructs the modules and an AppComponent from them.
 * generatedComponent and onCreate both go through that same manager. onCreate gets the component,
 * casts it to AppInitializer and calls init with this application before super.onCreate runs.
 */
package me.solririx.tweetfabmedias;

import android.app.Application;

import app.di.AppComponent;
import app.di.AppInitializer;
import app.di.core.module.AppModule;
import app.di.data.module.RepositoryModule;
import app.di.module.DatabaseModule;
import app.di.module.NetworkModule;
import app.di.module.UseCaseModule;
import app.di.module.env.EnvModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;

public abstract class Hilt_AppApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Built from the anonymous ComponentSupplier below. Its get() creates one AppComponent from new module instances
     * in the order of AppComponent's constructor.
     */
    public final ApplicationComponentManager component =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // Hilt_AppApplication.this passes the enclosing application, not the anonymous
                    // supplier, to the context module.
                    ApplicationContextModule contextModule = new ApplicationContextModule(Hilt_AppApplication.this);
                    NetworkModule networkModule = new NetworkModule();
                    EnvModule envModule = new EnvModule();
                    // Fails if contextModule is null. The module was created just above, so the
                    // check only guards the wiring order.
                    Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
                    AppModule appModule = new AppModule();
                    DatabaseModule databaseModule = new DatabaseModule();
                    RepositoryModule repositoryModule = new RepositoryModule();
                    UseCaseModule useCaseModule = new UseCaseModule();
                    // The arguments follow AppComponent's constructor, not the creation order
                    // above, so reorder them only together with that constructor.
                    return new AppComponent(
                            networkModule,
                            envModule,
                            contextModule,
                            appModule,
                            databaseModule,
                            repositoryModule,
                            useCaseModule
                    );
                }
            });

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((AppInitializer) component.generatedComponent()).init((AppApplication) this);
        // Runs after init, so the graph is already built and initialised when the platform's
        // onCreate work starts.
        super.onCreate();
    }
}
