/*
 * Builds and caches the application's object graph: an HTTP client, a JSON parser, one Retrofit
 * instance with five API interfaces made from it, repositories over those APIs and the database,
 * use cases over the repositories, plus analytics, crash reporting and notifications. App-wide
 * bindings live in AppComponent fields and are built on first request, each getter first pulling
 * in its own dependencies. Nested components reach those fields through AppComponent.this: a
 * service component, and an activity-retained component holding activity, fragment and ViewModel
 * components. Fourteen id-switched providers, keyed by class name, build ViewModels on demand.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.di.core.EnvVar;
import app.di.core.module.AppModule;
import app.di.data.api.TwitterFavoritesApi;
import app.di.data.api.TwitterFriendsApi;
import app.di.data.api.TwitterListsApi;
import app.di.data.api.TwitterOAuthApi;
import app.di.data.api.TwitterStatusesApi;
import app.di.data.api.TwitterUsersApi;
import app.di.data.module.RepositoryModule;
import app.datasource.ignoredmedia.IgnoredMediaRepositoryApi29;
import app.datasource.ignoredmedia.IgnoredMediaRepositoryLegacy;
import app.datasource.ignoredmedia.MediaStoreDao;
import app.datasource.ignoredmedia.MediaStoreRepository;
import app.datasource.ignoredmedia.IgnoredMediaSource;
import app.datasource.ignoredmedia.MediaStoreRepositoryLegacy;
import app.datasource.ignoredmedia.TwitterFavoritesRepository;
import app.datasource.ignoredmedia.TwitterFriendsRepository;
import app.datasource.ignoredmedia.TwitterListsRepository;
import app.datasource.ignoredmedia.TwitterOAuthRepository;
import app.datasource.ignoredmedia.TwitterStatusesRepository;
import app.datasource.ignoredmedia.TwitterUsersRepository;
import app.json.DateJsonAdapter;
import app.domain.usecase.AuthenticationUseCase;
import app.domain.usecase.NotificationHelper;
import app.domain.usecase.MediaStoreUseCase;
import app.domain.usecase.ShareUseCase;
import app.domain.usecase.TweetUseCase;
import app.domain.usecase.UserSearchUseCase;
import app.di.module.DatabaseModule;
import app.di.module.NetworkModule;
import app.di.module.UseCaseModule;
import app.di.module.env.DefaultEnvVar;
import app.di.module.env.EnvModule;

import retrofit2.Retrofit;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.solririx.tweetfabmedias.AppApplication;
import me.solririx.tweetfabmedias.datasource.database.AppDatabase;
import me.solririx.tweetfabmedias.service.MediaDownloadService;
import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;
import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;
import me.solririx.tweetfabmedias.ui.activity.SettingsActivity;
import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;
import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;
import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;
import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;
import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

// Every binding is created lazily once and cached; a MemoizedSentinel marks a value not created yet.
public final class AppComponent extends BaseAppComponent {
    /**
     * Each of these fields starts out holding its own sentinel object, and that same object is the
     * lock for the binding. Two different bindings therefore never share a lock. Once the field is
     * replaced by the real instance, later readers see a non-sentinel value and skip locking
     * entirely; volatile makes a write from one thread visible to readers on others.
     */
    public volatile Object okHttpClient = new MemoizedSentinel();
    public volatile Object moshi = new MemoizedSentinel();
    public volatile Object retrofit = new MemoizedSentinel();
    public volatile Object twitterOAuthApi = new MemoizedSentinel();
    public volatile Object twitterOAuthRepository = new MemoizedSentinel();
    public volatile Object firebaseAnalytics = new MemoizedSentinel();
    public volatile Object crashlytics = new MemoizedSentinel();
    public volatile Object authenticationUseCase = new MemoizedSentinel();
    public volatile Object twitterStatusesApi = new MemoizedSentinel();
    public volatile Object twitterStatusesRepository = new MemoizedSentinel();
    public volatile Object twitterFavoritesApi = new MemoizedSentinel();
    public volatile Object twitterFavoritesRepository = new MemoizedSentinel();
    public volatile Object twitterListsApi = new MemoizedSentinel();
    public volatile Object twitterListsRepository = new MemoizedSentinel();
    public volatile Object tweetUseCase = new MemoizedSentinel();
    public volatile Object mediaStoreRepository = new MemoizedSentinel();
    public volatile Object appDatabase = new MemoizedSentinel();
    public volatile Object ignoredMediaRepository = new MemoizedSentinel();
    public volatile Object mediaStoreUseCase = new MemoizedSentinel();
    public volatile Object twitterFriendsApi = new MemoizedSentinel();
    public volatile Object twitterFriendsRepository = new MemoizedSentinel();
    public volatile Object twitterUsersApi = new MemoizedSentinel();
    public volatile Object twitterUsersRepository = new MemoizedSentinel();
    public volatile Object userSearchUseCase = new MemoizedSentinel();
    public volatile Object envVar = new MemoizedSentinel();
    /**
     * shareUseCase is filled only by SwitchingProvider case 9 below, and notificationHelper only
     * by ServiceComponent.inject; neither has a getter of its own on AppComponent.
     */
    public volatile Object shareUseCase = new MemoizedSentinel();
    public volatile Object notificationManager = new MemoizedSentinel();
    public volatile Object notificationHelper = new MemoizedSentinel();
    /**
     * Module references are set once in the constructor and never reassigned. Most getters pass
     * their module to Objects.requireNonNull only after their dependencies are built, so a null
     * module surfaces as a NullPointerException on the first request for one of its bindings
     * rather than at construction.
     */
    public final UseCaseModule useCaseModule;
    public final ApplicationContextModule applicationContextModule;
    public final NetworkModule networkModule;
    public final RepositoryModule repositoryModule;
    public final AppModule appModule;
    public final DatabaseModule databaseModule;
    public final EnvModule environmentModule;

    /**
     * The constructor only stores the seven module references; nothing is created here, so
     * building the component is cheap and every binding waits for its first getter call. Parameter
     * order differs from field order, so callers must match the signature rather than the field
     * list.
     */
    public AppComponent(NetworkModule networkModule, EnvModule environmentModule,
            ApplicationContextModule applicationContextModule, AppModule appModule,
            DatabaseModule databaseModule, RepositoryModule repositoryModule, UseCaseModule useCaseModule) {
        this.useCaseModule = useCaseModule;
        this.applicationContextModule = applicationContextModule;
        this.networkModule = networkModule;
        this.repositoryModule = repositoryModule;
        this.appModule = appModule;
        this.databaseModule = databaseModule;
        this.environmentModule = environmentModule;
    }

    /**
     * Static accessor taking the component explicitly; ServiceComponent and SwitchingProvider call
     * it with AppComponent.this.
     */
    public static TweetUseCase getTweetUseCase(AppComponent component) {
        // First, unlocked read of the volatile field. If it already holds a TweetUseCase, the
        // method returns it at once, which is the common path after the first call.
        Object local = component.tweetUseCase;
        if (local instanceof MemoizedSentinel) {
            // The lock is the sentinel that was just read, so only threads racing to build this
            // one binding wait here. Java monitors are reentrant, so the same thread can come back
            // in through a recursive call without blocking.
            synchronized (local) {
                // Re-read under the lock: another thread may have finished building the use case
                // while this one waited. In that case its instance is reused and nothing is built
                // twice.
                Object result = component.tweetUseCase;
                if (result instanceof MemoizedSentinel) {
                    UseCaseModule module = component.useCaseModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // The three repository getters run in this order, so the statuses repository,
                    // and with it the statuses API and Retrofit, is created before the favorites
                    // and lists repositories on a cold start.
                    TwitterStatusesRepository statusesRepository = component.getTwitterStatusesRepository();
                    TwitterFavoritesRepository favoritesRepository = component.getTwitterFavoritesRepository();
                    TwitterListsRepository listsRepository = component.getTwitterListsRepository();
                    // The module is checked only after its dependencies exist. If it is null, the
                    // exception leaves this field holding the sentinel while the repositories stay
                    // cached, so a later call retries only this step.
                    Objects.requireNonNull(module);
                    // The constructor takes the lists repository before the favorites repository,
                    // which is the reverse of the order in which they were fetched above; both are
                    // distinct types, so a swap here would not compile.
                    result = new TweetUseCase(context, statusesRepository, listsRepository, favoritesRepository);
                    // reentrantCheck passes while the field still holds the sentinel. It throws an
                    // IllegalStateException only if a recursive call during construction already
                    // stored a different instance, for example if a dependency of this use case
                    // called getTweetUseCase in turn.
                    DoubleCheck.reentrantCheck(component.tweetUseCase, result);
                    component.tweetUseCase = result;
                }
                // Both branches end here: either the freshly built instance or the one another
                // thread stored while this thread waited becomes the return value.
                local = result;
            }
        }
        return (TweetUseCase) local;
    }

    /**
     * Same double-checked pattern as getTweetUseCase, keyed on the mediaStoreUseCase field; called
     * by MediaStoreDownloadService injection and by several ViewModel providers with
     * AppComponent.this.
     */
    public static MediaStoreUseCase getMediaStoreUseCase(AppComponent component) {
        Object local = component.mediaStoreUseCase;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = component.mediaStoreUseCase;
                if (result instanceof MemoizedSentinel) {
                    UseCaseModule module = component.useCaseModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // The DAO's concrete class depends on the device SDK level, chosen once in
                    // getMediaStoreRepository; on API 30 it is MediaStoreRepository, on API 28
                    // MediaStoreRepositoryLegacy.
                    MediaStoreDao mediaStoreRepository = component.getMediaStoreRepository();
                    TwitterStatusesRepository statusesRepository = component.getTwitterStatusesRepository();
                    // Fetching the ignored-media source also builds the database on first use,
                    // because getIgnoredMediaRepository calls getAppDatabase inside its own lock.
                    IgnoredMediaSource ignoredMediaRepository = component.getIgnoredMediaRepository();
                    Objects.requireNonNull(module);
                    result = new MediaStoreUseCase(context, mediaStoreRepository, statusesRepository, ignoredMediaRepository);
                    DoubleCheck.reentrantCheck(component.mediaStoreUseCase, result);
                    component.mediaStoreUseCase = result;
                }
                local = result;
            }
        }
        return (MediaStoreUseCase) local;
    }

    /**
     * Built on first use by FriendListViewModel and HandlerViewModel providers; the friends
     * repository is created only through this method.
     */
    public static UserSearchUseCase getUserSearchUseCase(AppComponent component) {
        Object local = component.userSearchUseCase;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = component.userSearchUseCase;
                if (result instanceof MemoizedSentinel) {
                    UseCaseModule module = component.useCaseModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // The users repository fetched here is the same cached instance that the
                    // notification helper in ServiceComponent later receives.
                    TwitterFriendsRepository friendsRepository = component.getTwitterFriendsRepository();
                    TwitterUsersRepository usersRepository = component.getTwitterUsersRepository();
                    Objects.requireNonNull(module);
                    result = new UserSearchUseCase(context, friendsRepository, usersRepository);
                    DoubleCheck.reentrantCheck(component.userSearchUseCase, result);
                    component.userSearchUseCase = result;
                }
                local = result;
            }
        }
        return (UserSearchUseCase) local;
    }

    public final TwitterStatusesRepository getTwitterStatusesRepository() {
        Object local = this.twitterStatusesRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterStatusesRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    // The API is fetched before the module check; on a cold start this one call
                    // can build the OkHttp client, Moshi and Retrofit in turn.
                    TwitterStatusesApi api = getTwitterStatusesApi();
                    Objects.requireNonNull(module);
                    // Each repository wraps a single API and is shared by every use case that asks
                    // for it. The statuses repository, for instance, is used by TweetUseCase,
                    // MediaStoreUseCase and NotificationHelper.
                    result = new TwitterStatusesRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterStatusesRepository, result);
                    this.twitterStatusesRepository = result;
                }
                local = result;
            }
        }
        return (TwitterStatusesRepository) local;
    }

    /**
     * Each API getter asks the shared Retrofit instance for an implementation of its interface, so
     * all five APIs use the same client, converter and base configuration held by that Retrofit.
     */
    public final TwitterUsersApi getTwitterUsersApi() {
        Object local = this.twitterUsersApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterUsersApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    // retrofit.create returns a fresh implementation object on each call, which is
                    // why the result is cached in a field rather than created per request.
                    result = retrofit.create(TwitterUsersApi.class);
                    DoubleCheck.reentrantCheck(this.twitterUsersApi, result);
                    this.twitterUsersApi = result;
                }
                local = result;
            }
        }
        return (TwitterUsersApi) local;
    }

    /**
     * Serves both getUserSearchUseCase and the notification helper built in
     * ServiceComponent.inject, so both share one repository and one users API.
     */
    public final TwitterUsersRepository getTwitterUsersRepository() {
        Object local = this.twitterUsersRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterUsersRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    TwitterUsersApi api = getTwitterUsersApi();
                    Objects.requireNonNull(module);
                    result = new TwitterUsersRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterUsersRepository, result);
                    this.twitterUsersRepository = result;
                }
                local = result;
            }
        }
        return (TwitterUsersRepository) local;
    }

    @Override
    public void init(AppApplication application) {
        // Calling this at startup forces the whole authentication chain to exist early: HTTP
        // client, OAuth API and repository, analytics and crash reporting. Later
        // getAuthenticationUseCase calls from ViewModel providers 0, 5 and 8 then take the fast
        // path and return this same instance.
        application.authenticationUseCase = getAuthenticationUseCase();
    }

    /**
     * Only this getter creates the OAuth repository and crash reporting binding; both are
     * reachable nowhere else in this class.
     */
    public final AuthenticationUseCase getAuthenticationUseCase() {
        Object local = this.authenticationUseCase;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.authenticationUseCase;
                if (result instanceof MemoizedSentinel) {
                    UseCaseModule module = this.useCaseModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
                    // This is the same client that getRetrofit wraps, so authentication code and
                    // the API interfaces share one connection pool and configuration.
                    OkHttpClient client = getOkHttpClient();
                    // getTwitterOAuthRepository builds the OAuth API through Retrofit, which in
                    // turn needs getOkHttpClient; the client fetched on the line above is by then
                    // cached, so only Moshi and Retrofit are new work.
                    TwitterOAuthRepository oAuthRepository = getTwitterOAuthRepository();
                    FirebaseAnalytics analytics = getFirebaseAnalytics();
                    FirebaseCrashlytics crashlytics = getCrashlytics();
                    Objects.requireNonNull(module);
                    result = new AuthenticationUseCase(context, client, oAuthRepository, analytics, crashlytics);
                    DoubleCheck.reentrantCheck(this.authenticationUseCase, result);
                    this.authenticationUseCase = result;
                }
                local = result;
            }
        }
        return (AuthenticationUseCase) local;
    }

    /**
     * The environment binding is always a DefaultEnvVar, whatever the module holds; the module is
     * only null-checked. Its only caller here is the share use case built in SwitchingProvider
     * case 9.
     */
    public final EnvVar getEnvVar() {
        Object local = this.envVar;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.envVar;
                if (result instanceof MemoizedSentinel) {
                    Objects.requireNonNull(environmentModule);
                    result = new DefaultEnvVar();
                    DoubleCheck.reentrantCheck(this.envVar, result);
                    this.envVar = result;
                }
                local = result;
            }
        }
        return (EnvVar) local;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        Object local = this.firebaseAnalytics;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.firebaseAnalytics;
                if (result instanceof MemoizedSentinel) {
                    AppModule module = this.appModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
                    Objects.requireNonNull(module);
                    // getInstance takes the application context from the context module, never an
                    // activity, so the cached analytics object does not hold on to a short-lived
                    // screen.
                    result = FirebaseAnalytics.getInstance(context);
                    DoubleCheck.reentrantCheck(this.firebaseAnalytics, result);
                    this.firebaseAnalytics = result;
                }
                local = result;
            }
        }
        return (FirebaseAnalytics) local;
    }

    public final FirebaseCrashlytics getCrashlytics() {
        Object local = this.crashlytics;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.crashlytics;
                if (result instanceof MemoizedSentinel) {
                    // appModule is only null-checked. The crashlytics instance comes from a
                    // no-argument getInstance and takes no context.
                    Objects.requireNonNull(appModule);
                    result = FirebaseCrashlytics.getInstance();
                    DoubleCheck.reentrantCheck(this.crashlytics, result);
                    this.crashlytics = result;
                }
                local = result;
            }
        }
        return (FirebaseCrashlytics) local;
    }

    /**
     * The implementation is fixed on first use and then cached for the life of the component, so
     * the SDK level is read once per component.
     */
    public final IgnoredMediaSource getIgnoredMediaRepository() {
        Object local = this.ignoredMediaRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.ignoredMediaRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    AppDatabase database = getAppDatabase();
                    Objects.requireNonNull(module);
                    // VERSION_CODES.Q is API level 29. A device on 29 or later gets
                    // IgnoredMediaRepositoryApi29; a device on 28 gets
                    // IgnoredMediaRepositoryLegacy. Both receive the same database instance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        result = new IgnoredMediaRepositoryApi29(database);
                    } else {
                        result = new IgnoredMediaRepositoryLegacy(database);
                    }
                    DoubleCheck.reentrantCheck(this.ignoredMediaRepository, result);
                    this.ignoredMediaRepository = result;
                }
                local = result;
            }
        }
        return (IgnoredMediaSource) local;
    }

    public final MediaStoreDao getMediaStoreRepository() {
        Object local = this.mediaStoreRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.mediaStoreRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
                    Objects.requireNonNull(module);
                    // Same SDK split as the ignored-media source: API 29 and up gets
                    // MediaStoreRepository, anything older gets MediaStoreRepositoryLegacy, each
                    // built from the application context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        result = new MediaStoreRepository(context);
                    } else {
                        result = new MediaStoreRepositoryLegacy(context);
                    }
                    DoubleCheck.reentrantCheck(this.mediaStoreRepository, result);
                    this.mediaStoreRepository = result;
                }
                local = result;
            }
        }
        return (MediaStoreDao) local;
    }

    public final Moshi getMoshi() {
        Object local = this.moshi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.moshi;
                if (result instanceof MemoizedSentinel) {
                    // Creation is gated on appModule being non-null, though nothing from
                    // that module is used.
                    Objects.requireNonNull(appModule);
                    // Moshi consults adapters in the order they were added. The Kotlin reflection
                    // factory comes first, then the Date adapter, so a java.util.Date value is
                    // handled by DateJsonAdapter when it is not claimed earlier.
                    result = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).add(Date.class, new DateJsonAdapter())
                            .build();
                    DoubleCheck.reentrantCheck(this.moshi, result);
                    this.moshi = result;
                }
                local = result;
            }
        }
        return (Moshi) local;
    }

    /**
     * Only the notification helper in ServiceComponent.inject asks for this manager, so it is
     * created the first time a service is injected.
     */
    public final NotificationManagerCompat getNotificationManager() {
        Object local = this.notificationManager;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.notificationManager;
                if (result instanceof MemoizedSentinel) {
                    AppModule module = this.appModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
                    Objects.requireNonNull(module);
                    result = NotificationManagerCompat.from(context);
                    DoubleCheck.reentrantCheck(this.notificationManager, result);
                    this.notificationManager = result;
                }
                local = result;
            }
        }
        return (NotificationManagerCompat) local;
    }

    /**
     * Only getTwitterFavoritesRepository asks for this API; the repository getter calls it inside
     * its own lock, so the repository lock is taken before the API lock.
     */
    public final TwitterFavoritesApi getTwitterFavoritesApi() {
        Object local = this.twitterFavoritesApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterFavoritesApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    result = retrofit.create(TwitterFavoritesApi.class);
                    DoubleCheck.reentrantCheck(this.twitterFavoritesApi, result);
                    this.twitterFavoritesApi = result;
                }
                local = result;
            }
        }
        return (TwitterFavoritesApi) local;
    }

    public final TwitterFavoritesRepository getTwitterFavoritesRepository() {
        Object local = this.twitterFavoritesRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterFavoritesRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    TwitterFavoritesApi api = getTwitterFavoritesApi();
                    Objects.requireNonNull(module);
                    result = new TwitterFavoritesRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterFavoritesRepository, result);
                    this.twitterFavoritesRepository = result;
                }
                local = result;
            }
        }
        return (TwitterFavoritesRepository) local;
    }

    /**
     * Only getTwitterFriendsRepository calls this, which in turn is reached only from
     * getUserSearchUseCase.
     */
    public final TwitterFriendsApi getTwitterFriendsApi() {
        Object local = this.twitterFriendsApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterFriendsApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    result = retrofit.create(TwitterFriendsApi.class);
                    DoubleCheck.reentrantCheck(this.twitterFriendsApi, result);
                    this.twitterFriendsApi = result;
                }
                local = result;
            }
        }
        return (TwitterFriendsApi) local;
    }

    public final TwitterFriendsRepository getTwitterFriendsRepository() {
        Object local = this.twitterFriendsRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterFriendsRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    TwitterFriendsApi api = getTwitterFriendsApi();
                    Objects.requireNonNull(module);
                    result = new TwitterFriendsRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterFriendsRepository, result);
                    this.twitterFriendsRepository = result;
                }
                local = result;
            }
        }
        return (TwitterFriendsRepository) local;
    }

    /**
     * Only getTwitterListsRepository calls this; it is first reached when the tweet use case is
     * built.
     */
    public final TwitterListsApi getTwitterListsApi() {
        Object local = this.twitterListsApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterListsApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    result = retrofit.create(TwitterListsApi.class);
                    DoubleCheck.reentrantCheck(this.twitterListsApi, result);
                    this.twitterListsApi = result;
                }
                local = result;
            }
        }
        return (TwitterListsApi) local;
    }

    public final TwitterListsRepository getTwitterListsRepository() {
        Object local = this.twitterListsRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterListsRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    TwitterListsApi api = getTwitterListsApi();
                    Objects.requireNonNull(module);
                    result = new TwitterListsRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterListsRepository, result);
                    this.twitterListsRepository = result;
                }
                local = result;
            }
        }
        return (TwitterListsRepository) local;
    }

    /**
     * Reached only through getTwitterOAuthRepository, which init triggers at application startup.
     */
    public final TwitterOAuthApi getTwitterOAuthApi() {
        Object local = this.twitterOAuthApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterOAuthApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    result = retrofit.create(TwitterOAuthApi.class);
                    DoubleCheck.reentrantCheck(this.twitterOAuthApi, result);
                    this.twitterOAuthApi = result;
                }
                local = result;
            }
        }
        return (TwitterOAuthApi) local;
    }

    public final TwitterOAuthRepository getTwitterOAuthRepository() {
        Object local = this.twitterOAuthRepository;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterOAuthRepository;
                if (result instanceof MemoizedSentinel) {
                    RepositoryModule module = this.repositoryModule;
                    TwitterOAuthApi api = getTwitterOAuthApi();
                    Objects.requireNonNull(module);
                    result = new TwitterOAuthRepository(api);
                    DoubleCheck.reentrantCheck(this.twitterOAuthRepository, result);
                    this.twitterOAuthRepository = result;
                }
                local = result;
            }
        }
        return (TwitterOAuthRepository) local;
    }

    /**
     * Reached only through getTwitterStatusesRepository; on a cold start this is usually the first
     * Retrofit-backed API created, via getTweetUseCase.
     */
    public final TwitterStatusesApi getTwitterStatusesApi() {
        Object local = this.twitterStatusesApi;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.twitterStatusesApi;
                if (result instanceof MemoizedSentinel) {
                    NetworkModule module = this.networkModule;
                    Retrofit retrofit = getRetrofit();
                    Objects.requireNonNull(module);
                    result = retrofit.create(TwitterStatusesApi.class);
                    DoubleCheck.reentrantCheck(this.twitterStatusesApi, result);
                    this.twitterStatusesApi = result;
                }
                local = result;
            }
        }
        return (TwitterStatusesApi) local;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl();
    }

    /**
     * The database is created by the shared provider from the database module and application
     * context, then cached; getIgnoredMediaRepository is its only caller in this class.
     */
    public final AppDatabase getAppDatabase() {
        Object local = this.appDatabase;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.appDatabase;
                if (result instanceof MemoizedSentinel) {
                    // No module null check happens here; databaseModule and the application context are
                    // passed to provideAppDatabase as they are.
                    result = g.a.a.a.v0.m.k1.ModuleProviders.provideAppDatabase(databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
                    DoubleCheck.reentrantCheck(this.appDatabase, result);
                    this.appDatabase = result;
                }
                local = result;
            }
        }
        return (AppDatabase) local;
    }

    /**
     * One cached client serves Retrofit, the authentication and share use cases, and
     * DebugActivity. Like the database getter, the module is passed on as it is, with no null
     * check here.
     */
    public final OkHttpClient getOkHttpClient() {
        Object local = this.okHttpClient;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.okHttpClient;
                if (result instanceof MemoizedSentinel) {
                    result = g.a.a.a.v0.m.k1.ModuleProviders.provideOkHttpClient(networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
                    DoubleCheck.reentrantCheck(this.okHttpClient, result);
                    this.okHttpClient = result;
                }
                local = result;
            }
        }
        return (OkHttpClient) local;
    }

    public final Retrofit getRetrofit() {
        Object local = this.retrofit;
        if (local instanceof MemoizedSentinel) {
            synchronized (local) {
                Object result = this.retrofit;
                if (result instanceof MemoizedSentinel) {
                    // Locks nest in dependency order: this thread holds the Retrofit lock while it
                    // takes the client lock and then the Moshi lock. Each sentinel lock is
                    // released once its field is set, so later callers of either dependency do not
                    // wait on Retrofit.
                    result = g.a.a.a.v0.m.k1.ModuleProviders.provideRetrofit(networkModule, getOkHttpClient(), getMoshi());
                    DoubleCheck.reentrantCheck(this.retrofit, result);
                    this.retrofit = result;
                }
                local = result;
            }
        }
        return (Retrofit) local;
    }

    /**
     * Injects MediaDownloadService. Each field it sets comes from the app-wide caches, so every
     * injected service shares the same use case instances.
     */
    public final class ServiceComponent extends BaseServiceComponent {
        public ServiceComponent(Service service) {}

        @Override
        public void inject(MediaDownloadService service) {
            // These two use cases are injected first. Building them caches the statuses repository
            // that the notification helper below reuses.
            service.tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
            // Building the media store use case also builds the media store DAO, the database and
            // the ignored-media source on first use.
            service.mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
            AppComponent component = AppComponent.this;
            // In this class this block is the only code that creates the notification helper. It
            // still caches into the component-wide field, so every MediaDownloadService injected
            // through this component gets the same instance.
            Object local = component.notificationHelper;
            if (local instanceof MemoizedSentinel) {
                synchronized (local) {
                    Object result = component.notificationHelper;
                    if (result instanceof MemoizedSentinel) {
                        UseCaseModule module = component.useCaseModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                        // The users and statuses repositories are usually cached by now: statuses
                        // from the two use cases above, users only if a user search has run.
                        TwitterUsersRepository usersRepository = component.getTwitterUsersRepository();
                        TwitterStatusesRepository statusesRepository = component.getTwitterStatusesRepository();
                        NotificationManagerCompat notificationManager = component.getNotificationManager();
                        Objects.requireNonNull(module);
                        result = new NotificationHelper(context, usersRepository, statusesRepository, notificationManager);
                        DoubleCheck.reentrantCheck(component.notificationHelper, result);
                        component.notificationHelper = result;
                    }
                    local = result;
                }
            }
            // The cast holds because the block above stores only NotificationHelper instances into
            // this field or reads one a previous call stored.
            service.notificationHelper = (NotificationHelper) local;
        }
    }

    public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        /**
         * Held only until build is called; the builder is single-purpose and the service it
         * carries is checked there.
         */
        public Service service;

        public ServiceComponentBuilderImpl() {}

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            // checkNotNull throws a NullPointerException for a null service, so a builder can
            // never hold a null after this setter returns.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            // build throws an IllegalStateException if service was never set; the setter must run
            // first.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponent(service);
        }
    }

    /**
     * Lives as long as an activity across configuration changes and scopes one lifecycle object;
     * it builds activity components, each with its own fragment and ViewModel builders.
     */
    public final class ActivityRetainedComponent extends BaseActivityRetainedComponent {
        public volatile Object lifecycle = new MemoizedSentinel();

        public ActivityRetainedComponent() {}

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Object local = this.lifecycle;
            if (local instanceof MemoizedSentinel) {
                synchronized (local) {
                    Object result = this.lifecycle;
                    if (result instanceof MemoizedSentinel) {
                        // The lifecycle is created at most once per retained component, under the
                        // same double-checked pattern as the app-wide getters.
                        result = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        DoubleCheck.reentrantCheck(this.lifecycle, result);
                        this.lifecycle = result;
                    }
                    local = result;
                }
            }
            return (ActivityRetainedLifecycle) local;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder on each call; every activity built from it shares this retained
            // component's lifecycle and the app-wide bindings.
            return new ActivityComponentBuilderImpl();
        }

        /**
         * One instance per ViewModel request path, holding a single SavedStateHandle. The fourteen
         * provider fields start null and are filled lazily by getHiltViewModelMap.
         */
        public final class ViewModelComponent extends BaseViewModelComponent {
            public volatile Provider<AuthenticationViewModel> authenticationViewModelProvider;
            public volatile Provider<EditListsItemViewModel> editListsItemViewModelProvider;
            public volatile Provider<FavoriteListViewModel> favoriteListViewModelProvider;
            public volatile Provider<FriendListViewModel> friendListViewModelProvider;
            public volatile Provider<HandlerViewModel> handlerViewModelProvider;
            public volatile Provider<HomeTimelineViewModel> homeTimelineViewModelProvider;
            public volatile Provider<ListsContentViewModel> listsContentViewModelProvider;
            public volatile Provider<ListsViewModel> listsViewModelProvider;
            public volatile Provider<MainViewModel> mainViewModelProvider;
            public volatile Provider<MediaDetailsViewModel> mediaDetailsViewModelProvider;
            public volatile Provider<StatusesUpdateViewModel> statusesUpdateViewModelProvider;
            public volatile Provider<StorageEntryViewModel> storageEntryViewModelProvider;
            public volatile Provider<StorageEntryViewerViewModel> storageEntryViewerViewModelProvider;
            public volatile Provider<UserMediaListViewModel> userMediaListViewModelProvider;
            /**
             * Every ViewModel that takes a handle (cases 1, 6, 9, 10 and 13) receives this same
             * handle, so state saved by one is scoped to this component.
             */
            public final SavedStateHandle savedStateHandle;

            public ViewModelComponent(SavedStateHandle savedStateHandle) {
                this.savedStateHandle = savedStateHandle;
            }

            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                // The builder is sized for fourteen entries, one per provider field below; adding
                // a ViewModel means raising this count, adding a key string and a matching
                // SwitchingProvider id.
                MapBuilder builder = MapBuilder.newMapBuilder(14);
                Provider authentication = authenticationViewModelProvider;
                // The provider is created on the first call that finds its field null and stored,
                // so repeated map requests reuse it. The field is volatile but not locked, so
                // concurrent first calls may each create their own provider; any of them builds an
                // equivalent ViewModel.
                if (authentication == null) {
                    authentication = new SwitchingProvider<>(0);
                    authenticationViewModelProvider = authentication;
                }
                // The key is the ViewModel's fully qualified class name. It must equal the
                // matching string in getViewModelKeys, or the name would not resolve to this
                // provider.
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel", authentication);
                Provider editListsItem = editListsItemViewModelProvider;
                if (editListsItem == null) {
                    editListsItem = new SwitchingProvider<>(1);
                    editListsItemViewModelProvider = editListsItem;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel", editListsItem);
                Provider favoriteList = favoriteListViewModelProvider;
                if (favoriteList == null) {
                    favoriteList = new SwitchingProvider<>(2);
                    favoriteListViewModelProvider = favoriteList;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel", favoriteList);
                Provider friendList = friendListViewModelProvider;
                if (friendList == null) {
                    friendList = new SwitchingProvider<>(3);
                    friendListViewModelProvider = friendList;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel", friendList);
                Provider handler = handlerViewModelProvider;
                if (handler == null) {
                    handler = new SwitchingProvider<>(4);
                    handlerViewModelProvider = handler;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel", handler);
                Provider homeTimeline = homeTimelineViewModelProvider;
                if (homeTimeline == null) {
                    homeTimeline = new SwitchingProvider<>(5);
                    homeTimelineViewModelProvider = homeTimeline;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel", homeTimeline);
                Provider listsContent = listsContentViewModelProvider;
                if (listsContent == null) {
                    listsContent = new SwitchingProvider<>(6);
                    listsContentViewModelProvider = listsContent;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel", listsContent);
                Provider lists = listsViewModelProvider;
                if (lists == null) {
                    lists = new SwitchingProvider<>(7);
                    listsViewModelProvider = lists;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel", lists);
                Provider main = mainViewModelProvider;
                if (main == null) {
                    main = new SwitchingProvider<>(8);
                    mainViewModelProvider = main;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel", main);
                Provider mediaDetails = mediaDetailsViewModelProvider;
                if (mediaDetails == null) {
                    mediaDetails = new SwitchingProvider<>(9);
                    mediaDetailsViewModelProvider = mediaDetails;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel", mediaDetails);
                Provider statusesUpdate = statusesUpdateViewModelProvider;
                if (statusesUpdate == null) {
                    statusesUpdate = new SwitchingProvider<>(10);
                    statusesUpdateViewModelProvider = statusesUpdate;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel", statusesUpdate);
                Provider storageEntry = storageEntryViewModelProvider;
                if (storageEntry == null) {
                    storageEntry = new SwitchingProvider<>(11);
                    storageEntryViewModelProvider = storageEntry;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel", storageEntry);
                Provider storageEntryViewer = storageEntryViewerViewModelProvider;
                if (storageEntryViewer == null) {
                    storageEntryViewer = new SwitchingProvider<>(12);
                    storageEntryViewerViewModelProvider = storageEntryViewer;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel", storageEntryViewer);
                Provider userMediaList = userMediaListViewModelProvider;
                if (userMediaList == null) {
                    userMediaList = new SwitchingProvider<>(13);
                    userMediaListViewModelProvider = userMediaList;
                }
                builder.put("me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel", userMediaList);
                // The finished map ties each class-name key to a provider; no ViewModel has been
                // constructed yet, only providers.
                return builder.build();
            }

            // Creates the ViewModel selected by id on every call.
            public final class SwitchingProvider<T> implements Provider<T> {
                /**
                 * Fixed at construction and selects the switch branch; valid values are 0 through
                 * 13, matching the order of the map entries above.
                 */
                public final int id;

                @Override
                public T get() {
                    // Each branch fetches its dependencies from the app-wide caches and builds a
                    // fresh ViewModel, so two get calls with the same id return two different
                    // ViewModel objects sharing the same use cases.
                    switch (this.id) {
                        case 0:
                            {
                                // Case 0 takes analytics and the authentication use case; both are
                                // usually cached already because init built them at startup.
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                AuthenticationUseCase authenticationUseCase = AppComponent.this.getAuthenticationUseCase();
                                return (T) new AuthenticationViewModel(analytics, authenticationUseCase);
                            }
                        case 1:
                            {
                                // Case 1 needs only the application context and the saved-state
                                // handle; it pulls no use case and so triggers no network setup.
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                SavedStateHandle handle = ViewModelComponent.this.savedStateHandle;
                                return (T) new EditListsItemViewModel(context, handle);
                            }
                        case 2:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                // On first use, these two calls build the tweet and media store
                                // use cases and, through them, the repositories, APIs, Retrofit
                                // and database.
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                return (T) new FavoriteListViewModel(context, analytics, tweetUseCase, mediaStoreUseCase);
                            }
                        case 3:
                            {
                                // Case 3 needs only the user search use case, which brings in the
                                // friends and users repositories on first use.
                                UserSearchUseCase userSearchUseCase = AppComponent.getUserSearchUseCase(AppComponent.this);
                                return (T) new FriendListViewModel(userSearchUseCase);
                            }
                        case 4:
                            {
                                // Arguments are evaluated left to right: context, then the user
                                // search use case, then the tweet use case, so on a cold start the
                                // users and friends chain is built before the statuses chain.
                                return (T) new HandlerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule),
                                        AppComponent.getUserSearchUseCase(AppComponent.this), AppComponent.getTweetUseCase(AppComponent.this));
                            }
                        case 5:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                AuthenticationUseCase authenticationUseCase = AppComponent.this.getAuthenticationUseCase();
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                // Case 5 is the only provider that receives Moshi directly; it
                                // gets the same instance Retrofit uses for its converter.
                                Moshi moshi = AppComponent.this.getMoshi();
                                return (T) new HomeTimelineViewModel(context, analytics, authenticationUseCase, tweetUseCase, mediaStoreUseCase, moshi);
                            }
                        case 6:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                SavedStateHandle handle = ViewModelComponent.this.savedStateHandle;
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                return (T) new ListsContentViewModel(context, handle, analytics, tweetUseCase, mediaStoreUseCase);
                            }
                        case 7:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                return (T) new ListsViewModel(context, tweetUseCase);
                            }
                        case 8:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                AuthenticationUseCase authenticationUseCase = AppComponent.this.getAuthenticationUseCase();
                                return (T) new MainViewModel(context, analytics, authenticationUseCase);
                            }
                        case 9:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                SavedStateHandle handle = ViewModelComponent.this.savedStateHandle;
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                AppComponent component = AppComponent.this;
                                // The share use case is built inline here because no getter exists
                                // for it. It follows the same double-checked pattern and caches
                                // into the component-wide field, so later MediaDetailsViewModel
                                // instances share it.
                                Object local = component.shareUseCase;
                                if (local instanceof MemoizedSentinel) {
                                    synchronized (local) {
                                        Object result = component.shareUseCase;
                                        if (result instanceof MemoizedSentinel) {
                                            UseCaseModule module = component.useCaseModule;
                                            Context appContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                                            EnvVar envVar = component.getEnvVar();
                                            OkHttpClient client = component.getOkHttpClient();
                                            Objects.requireNonNull(module);
                                            // getValue is read once, when the share use case is
                                            // first built; the string is copied into the
                                            // constructor and is not looked up again for later
                                            // ViewModels.
                                            String value = envVar.getValue();
                                            result = new ShareUseCase(value, appContext, client);
                                            DoubleCheck.reentrantCheck(component.shareUseCase, result);
                                            component.shareUseCase = result;
                                        }
                                        local = result;
                                    }
                                }
                                ShareUseCase shareUseCase = (ShareUseCase) local;
                                return (T) new MediaDetailsViewModel(context, handle, analytics, tweetUseCase, mediaStoreUseCase, shareUseCase);
                            }
                        case 10:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                SavedStateHandle handle = ViewModelComponent.this.savedStateHandle;
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                return (T) new StatusesUpdateViewModel(context, handle, tweetUseCase);
                            }
                        case 11:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                return (T) new StorageEntryViewModel(context, mediaStoreUseCase);
                            }
                        case 12:
                            // Case 12 has no dependencies at all and is built with the no-argument
                            // constructor.
                            return (T) new StorageEntryViewerViewModel();
                        case 13:
                            {
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.this.applicationContextModule);
                                SavedStateHandle handle = ViewModelComponent.this.savedStateHandle;
                                FirebaseAnalytics analytics = AppComponent.this.getFirebaseAnalytics();
                                TweetUseCase tweetUseCase = AppComponent.getTweetUseCase(AppComponent.this);
                                MediaStoreUseCase mediaStoreUseCase = AppComponent.getMediaStoreUseCase(AppComponent.this);
                                return (T) new UserMediaListViewModel(context, handle, analytics, tweetUseCase, mediaStoreUseCase);
                            }
                        default:
                            // Only an id outside 0 to 13 reaches here, which can happen only if a
                            // provider is constructed with a number not handled above; the id is
                            // passed as the error message.
                            throw new AssertionError(this.id);
                    }
                }

                /**
                 * The id is set once; the switch in get relies on it never changing.
                 */
                public SwitchingProvider(int id) {
                    this.id = id;
                }
            }
        }

        /**
         * Created fresh by each factory call; it needs a handle before build, and a new
         * ViewModelComponent is built from it each time.
         */
        public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
            public SavedStateHandle savedStateHandle;

            public ViewModelComponentBuilderImpl() {}

            @Override
            public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
                // A null handle throws a NullPointerException here, so build never sees a null
                // value that was explicitly set.
                this.savedStateHandle = Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Throws an IllegalStateException when savedStateHandle was never set, so setter
                // then build is the required order.
                Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
                return new ViewModelComponent(savedStateHandle);
            }
        }

        /**
         * Scoped to one activity. The activity reference feeds getViewModelInitializers; only
         * DebugActivity gets a field injected.
         */
        public final class ActivityComponent extends BaseActivityComponent {
            public final Activity activity;

            public ActivityComponent(Activity activity) {
                this.activity = activity;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // A new builder is passed on each call, and the key set is rebuilt by
                // getViewModelKeys each time.
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationContextModule);
                Set<String> keys = getViewModelKeys();
                ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl();
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keys, viewModelComponentBuilder);
            }

            @Override
            public void injectDebugActivity(DebugActivity activity) {
                // DebugActivity receives the same cached client used by Retrofit, so anything it
                // inspects reflects the app-wide client.
                activity.okHttpClient = AppComponent.this.getOkHttpClient();
            }

            public final Set<ViewModelProvider.Factory> getViewModelInitializers() {
                Activity current = activity;
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationContextModule);
                // The activity must be a ComponentActivity; any other Activity subclass throws a
                // ClassCastException here.
                ComponentActivity componentActivity = (ComponentActivity) current;
                Bundle extras;
                // With no intent the extras stay null, and both factories below receive null
                // defaults instead of intent extras.
                if (current.getIntent() != null) {
                    extras = current.getIntent().getExtras();
                } else {
                    extras = null;
                }
                // The delegate handles ViewModel classes whose names are not in the key set; the
                // Hilt factory handles the names listed by getViewModelKeys through a
                // ViewModelComponent.
                SavedStateViewModelFactory delegateFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
                // Wraps the SavedStateViewModelFactory.
                return Collections.singleton(new HiltViewModelFactory(componentActivity, extras, getViewModelKeys(), delegateFactory, new ViewModelComponentBuilderImpl()));
            }

            public final Set<String> getViewModelKeys() {
                // The strings must match the keys in getHiltViewModelMap exactly; a name present
                // here but missing from the map would have no provider.
                List<String> list = new ArrayList<>(14);
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel");
                list.add("me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel");
                // With fourteen distinct names the list is neither empty nor of size one, so the
                // third branch runs and returns an unmodifiable HashSet of fourteen names.
                // Duplicates would collapse in the set, shrinking the count.
                return list.isEmpty() ? Collections.emptySet()
                        : list.size() == 1 ? Collections.singleton(list.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(list));
            }

            /**
             * Nothing is injected into the activities with empty handlers; among the shown
             * handlers only injectDebugActivity sets a field.
             */
            @Override
            public void injectMainActivity(MainActivity activity) {}

            @Override
            public void injectSettingsActivity(SettingsActivity activity) {}

            @Override
            public void injectHandlerActivity(HandlerActivity activity) {}

            @Override
            public void injectStatusesUpdateActivity(StatusesUpdateActivity activity) {}

            @Override
            public void injectAuthenticationActivity(AuthenticationActivity activity) {}

            @Override
            public void injectUserMediaListActivity(UserMediaListActivity activity) {}

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Each call yields a fresh builder; fragments built from it share this activity
                // component's key set.
                return new FragmentComponentBuilderImpl();
            }

            @Override
            public void injectEditListsItemActivity(EditListsItemActivity activity) {}

            @Override
            public void injectMediaDetailsActivity(MediaDetailsActivity activity) {}

            /**
             * Holds its fragment; its factory differs from the activity's only in where it reads
             * arguments, as the inner comment notes.
             */
            public final class FragmentComponent extends BaseFragmentComponent {
                public final Fragment fragment;

                public FragmentComponent(Fragment fragment) {
                    this.fragment = fragment;
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationContextModule);
                    // Fragments reuse the activity's key set; the factory reads the fragment's own
                    // arguments.
                    Set<String> keys = ActivityComponent.this.getViewModelKeys();
                    ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl();
                    // A new ViewModelComponent builder is handed over per call, so ViewModels
                    // requested through different factory calls get separate saved-state handles.
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keys, viewModelComponentBuilder);
                }

                /**
                 * Like the empty activity handlers above, these fragment handlers set no fields on
                 * the fragment.
                 */
                @Override
                public void injectStorageEntryFragment(StorageEntryFragment fragment) {}

                @Override
                public void injectStorageEntryViewerDialogFragment(StorageEntryViewerDialogFragment fragment) {}

                @Override
                public void injectListsContentFragment(ListsContentFragment fragment) {}

                @Override
                public void injectListsFragment(ListsFragment fragment) {}

                @Override
                public void injectFavoriteListFragment(FavoriteListFragment fragment) {}

                @Override
                public void injectFriendListFragment(FriendListFragment fragment) {}

                @Override
                public void injectHomeTimelineFragment(HomeTimelineFragment fragment) {}
            }

            public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
                public Fragment fragment;

                public FragmentComponentBuilderImpl() {}

                @Override
                public FragmentComponentBuilderImpl fragment(Fragment fragment) {
                    // A null fragment throws a NullPointerException here, before build can be
                    // reached.
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Throws an IllegalStateException if fragment was never set, so fragment must
                    // be called before build.
                    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                    return new FragmentComponent(fragment);
                }
            }
        }

        public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
            public Activity activity;

            public ActivityComponentBuilderImpl() {}

            @Override
            public ActivityComponentBuilderImpl activity(Activity activity) {
                // Rejects null with a NullPointerException, so getViewModelInitializers later
                // never casts a null activity.
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Throws an IllegalStateException when activity was never set; the setter must run
                // first.
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityComponent(activity);
            }
        }
    }

    public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        public ActivityRetainedComponentBuilderImpl() {}

        @Override
        public ActivityRetainedComponent build() {
            // Needs no inputs, so build can be called directly; each call returns a new retained
            // component with its own sentinel-backed lifecycle.
            return new ActivityRetainedComponent();
        }
    }
}
