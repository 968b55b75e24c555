/*
 * Single-status lookup options, each keyed by @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Only id lacks a default; as it follows tweet_mode, pass it by name, e.g.
 * StatusesShowParameter(id = 42L). Entities, alt text and my-retweet default on, card URI off.
 */
class StatusesShowParameter(
    @Name("tweet_mode")
    val tweet_mode: String = "extended",
    @Name("id")
    val id:Long,
    @Name("count")
    val count:Int? = null,
    @Name("trim_user")
    val trimUser:Boolean = false,
    @Name("include_my_retweet")
    val includeMyRetweet:Boolean = true,
    @Name("include_entities")
    val includeEntities:Boolean = true,
    @Name("include_ext_alt_text")
    val includeExtAltText:Boolean = true,
    @Name("include_card_uri")
    val includeCardUri:Boolean = false
) : ParameterRequest
