/*
 * Moshi model of an OAuth access token reply: the token and its secret, plus the user_id and
 * screen_name keys mapped to camelCase.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.oauth

import com.squareup.moshi.Json

data class OAuthAccessTokenResponse(
    @field:Json(name = "oauth_token") val oauthToken: String,
    @field:Json(name = "oauth_token_secret") val oauthTokenSecret: String,
    @field:Json(name = "user_id") val userId: String,
    @field:Json(name = "screen_name") val screenName: String
)
