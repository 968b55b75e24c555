/*
 * Lists-list request options as a ParameterRequest, each keyed by @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.lists

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Neither userId nor screenName is required; reverse is nullable but defaults to false.
 */
class ListsListParameter(@Name("user_id") val userId:Long? = null, @Name("screen_name") val screenName:String? = null, @Name("reverse") val reverse:Boolean? = false) : ParameterRequest
