/*
 * Declares the two POSTs of the OAuth 1.0a token exchange, where requestToken starts it and
 * accessToken completes it. Both send their map as form fields and are tagged FormBody rather than
 * Json.
 */
package app.di.data.api

import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthAccessTokenResponse
import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthRequestTokenResponse
import app.tweet.media.datasource.api.FormBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth 1.0a token endpoints; the answers are form-encoded.
 */
@JvmSuppressWildcards
interface TwitterOAuthApi {
    @FormBody
    @FormUrlEncoded
    @POST("oauth/request_token")
    fun requestToken(@FieldMap parameters: Map<String, Any>): Call<OAuthRequestTokenResponse>

    @FormBody
    @FormUrlEncoded
    @POST("oauth/access_token")
    fun accessToken(@FieldMap parameters: Map<String, Any>): Call<OAuthAccessTokenResponse>
}
