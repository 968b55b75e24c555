/*
 * Carries the token and verifier for an OAuth access-token request as a ParameterRequest.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.oauth

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Both values are required, non-null strings.
 */
class OAuthAccessTokenParameter(@Name("oauth_token") val oauthToken:String, @Name("oauth_verifier") val oauthVerifier:String) : ParameterRequest
