package me.solririx.tweetfabmedias.datasource.model.api.request.oauth

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Both token and verifier are required, non-null, and have no default.
 */
class OAuthAccessTokenParameter(val oauthToken:String, val oauthVerifier:String) : PramemterRequest
