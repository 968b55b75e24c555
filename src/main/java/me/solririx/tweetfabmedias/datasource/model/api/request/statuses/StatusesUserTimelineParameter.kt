package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Unlike the home timeline defaults, replies and retweets are both excluded here.
 */
class StatusesUserTimelineParameter(
    val tweet_mode: String = "extended",
    val userId:Long? = null,
    val screenName:String? = null,
    val sinceId:Long? = null,
    val count:Int? = null,
    val maxId:Long? = null,
    val trimUser:Boolean = false,
    val excludeReplies:Boolean = true,
    val includeRts:Boolean = false
) : PramemterRequest
