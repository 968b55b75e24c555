package me.solririx.tweetfabmedias;

import android.app.Application;

import app.di.AppComponent;
import app.di.AppInitializer;
import app.misc.AppConstants;
import app.misc.NetworkConstants;
import app.misc.ResourceConstants;
import app.misc.provider.ProviderConstants;
import app.system.placeholder.Placeholder;
import util.misc.ApiModule;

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
                    AppConstants appConstants = new AppConstants();
                    ProviderConstants providerConstants = new ProviderConstants();
                    u.c.a.e.w.d.z(contextModule, a.class);
                    Placeholder placeholder = new Placeholder();
                    ResourceConstants resourceConstants = new ResourceConstants();
                    ApiModule apiModule = new ApiModule();
                    NetworkConstants networkConstants = new NetworkConstants();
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
