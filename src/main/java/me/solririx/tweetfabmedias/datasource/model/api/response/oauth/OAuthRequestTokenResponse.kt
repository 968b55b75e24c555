/*
 * Moshi model of an OAuth request token reply; oauth_callback_confirmed is kept as the raw String,
 * not a Boolean.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.oauth

import com.squareup.moshi.Json

data class OAuthRequestTokenResponse(
    @field:Json(name = "oauth_token") val oauthToken: String,
    @field:Json(name = "oauth_token_secret") val oauthTokenSecret: String,
    @field:Json(name = "oauth_callback_confirmed") val oauthCallbackConfirmed: String
)
