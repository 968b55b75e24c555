@file:JvmName("ModuleProviders")

package g.a.a.a.v0.m.k1

import android.content.Context
import androidx.room.Room
import app.di.module.DatabaseModule
import app.di.module.NetworkModule
import app.system.network.NetworkUtil
import app.tweet.media.datasource.api.ApiConverterFactory
import app.tweet.media.datasource.api.interceptor.OfflineCacheInterceptor
import com.squareup.moshi.Moshi
import me.solririx.tweetfabmedias.datasource.database.AppDatabase
import network.oauth.OAuthSigningInterceptor
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File

// DatabaseModule's and NetworkModule's providers, as AppComponent calls them.

/** The Room database (schema of AppDatabase_Impl) in the app's databases directory. */
fun provideAppDatabase(module: DatabaseModule, context: Context): AppDatabase =
    Room.databaseBuilder(context, AppDatabase::class.java, "tweetfabmedias.db").build()

/**
 * The shared client: an HTTP cache, the offline cache rewrite, then OAuth 1.0a signing of the API
 * calls with the signed-in token.
 */
fun provideOkHttpClient(module: NetworkModule, context: Context): OkHttpClient =
    OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "http_cache"), 10L * 1024 * 1024))
        .addInterceptor(OfflineCacheInterceptor(context))
        .addInterceptor(OAuthSigningInterceptor(context, NetworkUtil.apiBaseUrl().toHttpUrl()))
        .build()

/** Retrofit on the API base URL; every method's answer goes through ApiConverterFactory. */
fun provideRetrofit(module: NetworkModule, client: OkHttpClient, moshi: Moshi): Retrofit =
    Retrofit.Builder()
        .baseUrl(NetworkUtil.apiBaseUrl())
        .client(client)
        .addConverterFactory(ApiConverterFactory(moshi))
        .build()
