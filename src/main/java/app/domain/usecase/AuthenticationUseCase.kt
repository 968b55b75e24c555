/*
 * Runs the OAuth sign-in flow and keeps the session in default shared preferences.
 * getOAuthAuthorizeUrl fetches a request token and builds the authorize link. accessToken trades
 * the callback's token and verifier for credentials and stores them under three keys, and signOut
 * clears caches and those same keys. isAuthenticated reads the stored pair, and syncUserId reports
 * the stored id to analytics and crash reporting after every sign-in or sign-out.
 */
package app.domain.usecase

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.datasource.ignoredmedia.TwitterOAuthRepository
import app.system.network.NetworkUtil
import app.datasource.ignoredmedia.getAccessToken
import app.datasource.ignoredmedia.getRequestToken
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.api.request.oauth.OAuthAccessTokenParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.oauth.OAuthRequestTokenParameter
import storage.prefs.AppCleaner
import okhttp3.OkHttpClient

class AuthenticationUseCase(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val twitterOAuthRepository: TwitterOAuthRepository,
    private val analytics: FirebaseAnalytics,
    private val crashlytics: FirebaseCrashlytics
) {
    /**
     * OAuth アクセストークンを取得し、保存します。
     */
    suspend fun accessToken(oauthToken: String, oauthVerifier: String) {
        val parameter = OAuthAccessTokenParameter(oauthToken = oauthToken, oauthVerifier = oauthVerifier)
        val response = twitterOAuthRepository.getAccessToken(parameter = parameter.createParameters())
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit {
                // The token, secret and user id are committed before syncUserId runs, so the id it
                // reads is the newly stored one.
                putString("oauth_token", response.oauthToken)
                putString("oauth_token_secret", response.oauthTokenSecret)
                putString("oauth_user_id", response.userId)
            }
        syncUserId()
    }

    /**
     * OAuth 認証用の URL を取得します。
     */
    suspend fun getOAuthAuthorizeUrl(): Uri {
        // The provider redirects to this callback with the token and verifier that are later
        // passed to accessToken.
        val parameter = OAuthRequestTokenParameter(oauthCallback = "me.example.tweet.fab.medias://authorize")
        val response = twitterOAuthRepository.getRequestToken(parameter = parameter.createParameters())
        // The request token is appended to the base URL as-is, so that URL must end with a slash.
        return Uri.parse("${NetworkUtil.apiBaseUrl()}oauth/authorize?oauth_token=${response.oauthToken}")
    }

    /**
     * 認証済みかどうかを返します。
     */
    fun isAuthenticated(): Boolean {
        val token =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("oauth_token", null)
        val tokenSecret =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("oauth_token_secret", null)
        // Both values must be non-null and non-empty, so a stored token with an empty secret still
        // counts as signed out.
        return !token.isNullOrEmpty() && !tokenSecret.isNullOrEmpty()
    }

    /**
     * ログアウトし、キャッシュや認証情報を削除します。
     */
    suspend fun signOut() {
        // Glide's memory clear runs on the calling thread, while the disk cache clear and the
        // other blocking work run on the IO dispatcher.
        Glide.get(context).clearMemory()
        withContext(Dispatchers.IO) {
            com.google.firebase.appindexing.FirebaseAppIndex.getInstance().removeAll()
            okHttpClient.cache?.evictAll()
            Glide.get(context).clearDiskCache()
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit {
                    remove("oauth_token")
                    remove("oauth_token_secret")
                    remove("oauth_user_id")
                }
            AppCleaner.clearListsSortIds(context)
        }
        // The id key has just been removed, so analytics receives null and Crashlytics receives an
        // empty string.
        syncUserId()
    }

    /**
     * ユーザーID を同期します。
     */
    fun syncUserId() {
        val userId =
            PreferenceManager.getDefaultSharedPreferences(context).getString("oauth_user_id", null)
        analytics.setUserId(userId)
        // Crashlytics needs a non-null string, so a missing id becomes empty, while analytics
        // takes null directly.
        crashlytics.setUserId(userId.orEmpty())
    }
}
