/*
 * Holds the one required oauth_callback value for a request-token call.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.oauth

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

class OAuthRequestTokenParameter(@Name("oauth_callback") val oauthCallback:String) : ParameterRequest
