/*
 * User-timeline request options as a ParameterRequest, each property keyed by @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Every field has a default, so userId and screenName may both stay null; unlike
 * StatusesHomeTimelineParameter, replies and retweets are left out by default, while tweet_mode
 * stays "extended".
 */
class StatusesUserTimelineParameter(
    @Name("tweet_mode")
    val tweet_mode: String = "extended",
    @Name("user_id")
    val userId:Long? = null,
    @Name("screen_name")
    val screenName:String? = null,
    @Name("since_id")
    val sinceId:Long? = null,
    @Name("count")
    val count:Int? = null,
    @Name("max_id")
    val maxId:Long? = null,
    @Name("trim_user")
    val trimUser:Boolean = false,
    @Name("exclude_replies")
    val excludeReplies:Boolean = true,
    @Name("include_rts")
    val includeRts:Boolean = false
) : ParameterRequest
