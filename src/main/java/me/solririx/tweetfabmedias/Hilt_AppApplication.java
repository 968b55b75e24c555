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
                    ApplicationContextModule contextModule = new ApplicationContextModule(Hilt_AppApplication.this);
                    NetworkModule appConstants = new NetworkModule();
                    EnvModule providerConstants = new EnvModule();
                    Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
                    AppModule placeholder = new AppModule();
                    DatabaseModule resourceConstants = new DatabaseModule();
                    RepositoryModule apiModule = new RepositoryModule();
                    UseCaseModule networkConstants = new UseCaseModule();
                    return new AppComponent(
                            appConstants,
                            providerConstants,
                            contextModule,
                            placeholder,
                            resourceConstants,
                            apiModule,
                            networkConstants
                    );
                }
            });

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Initialization runs before super.onCreate(). The cast of this to AppApplication means
        // every concrete subclass must be an AppApplication, or startup fails with
        // ClassCastException.
        AppInitializer initializer =
                ((AppInitializer) component.generatedComponent());
        initializer.init((AppApplication) this);
        super.onCreate();
    }
}
