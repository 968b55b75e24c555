package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * id is required; to keep tweet_mode's default, callers must pass id by name.
 */
class StatusesShowParameter(
    val tweet_mode: String = "extended",
    val id:Long,
    val count:Int? = null,
    val trimUser:Boolean = false,
    val includeMyRetweet:Boolean = true,
    val includeEntities:Boolean = true,
    val includeExtAltText:Boolean = true,
    val includeCardUri:Boolean = false
) : PramemterRequest
