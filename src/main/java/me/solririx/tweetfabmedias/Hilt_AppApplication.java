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

import v.a.a.c.c.c;
import v.a.a.c.c.d;
import v.a.a.c.d.a;
import v.a.b.b;

public abstract class Hilt_AppApplication extends Application implements b {
    /**
     * Built from the anonymous d below. Its a() creates one AppComponent from new module instances
     * and passes null as the final constructor argument.
     */
    public final c component =
            new c(new d() {
                @Override
                public Object a() {
                    a contextModule = new a(Hilt_AppApplication.this);
                    NetworkModule appConstants = new NetworkModule();
                    EnvModule providerConstants = new EnvModule();
                    u.c.a.e.w.d.z(contextModule, a.class);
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
                            networkConstants,
                            null
                    );
                }
            });

    @Override
    public final Object e() {
        return component.e();
    }

    @Override
    public void onCreate() {
        // Initialization runs before super.onCreate(). The cast of this to AppApplication means
        // every concrete subclass must be an AppApplication, or startup fails with
        // ClassCastException.
        AppInitializer initializer =
                ((AppInitializer) component.e());
        initializer.init((AppApplication) this);
        super.onCreate();
    }
}
