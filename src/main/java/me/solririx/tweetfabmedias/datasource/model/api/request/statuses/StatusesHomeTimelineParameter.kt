/*
 * Home-timeline request options as a ParameterRequest, each property keyed by @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Every field has a default: a bare StatusesHomeTimelineParameter() yields tweet_mode "extended",
 * null since/max/count, replies kept, retweets included and users not trimmed.
 */
class StatusesHomeTimelineParameter(
    @Name("tweet_mode")
    val tweet_mode: String = "extended",
    @Name("since_id")
    val sinceId:Long? = null,
    @Name("count")
    val count:Int? = null,
    @Name("max_id")
    val maxId:Long? = null,
    @Name("trim_user")
    val trimUser:Boolean = false,
    @Name("exclude_replies")
    val excludeReplies:Boolean = false,
    @Name("include_rts")
    val includeRts:Boolean = true
) : ParameterRequest
