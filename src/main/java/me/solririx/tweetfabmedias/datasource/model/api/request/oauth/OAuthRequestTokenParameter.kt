package me.solririx.tweetfabmedias.datasource.model.api.request.oauth

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * The callback value is required and has no default.
 */
class OAuthRequestTokenParameter(val oauthCallback:String) : PramemterRequest
