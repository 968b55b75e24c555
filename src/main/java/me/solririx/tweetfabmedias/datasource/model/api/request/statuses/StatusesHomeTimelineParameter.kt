package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Defaults: tweet_mode "extended", paging fields unset, replies and retweets both kept.
 */
class StatusesHomeTimelineParameter(
    val tweet_mode: String = "extended",
    val sinceId:Long? = null,
    val count:Int? = null,
    val maxId:Long? = null,
    val trimUser:Boolean = false,
    val excludeReplies:Boolean = false,
    val includeRts:Boolean = true
) : PramemterRequest
