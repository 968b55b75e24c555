package me.solririx.tweetfabmedias.datasource.model.api.request.oauth

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest.Name

/**
 * The callback value is required and has no default.
 */
class OAuthRequestTokenParameter(@Name("oauth_callback") val oauthCallback:String) : PramemterRequest
