package me.solririx.tweetfabmedias.datasource.model.api.response.oauth

import com.squareup.moshi.Json

/**
 * Result of the request-token step. The confirmation stays text because OAuth 1.0a sends it as
 * "true".
 */
data class OAuthRequestTokenResponse(
    @Json(name = "oauth_token") val oauthToken: String,
    @Json(name = "oauth_token_secret") val oauthTokenSecret: String,
    @Json(name = "oauth_callback_confirmed") val oauthCallbackConfirmed: String
)
