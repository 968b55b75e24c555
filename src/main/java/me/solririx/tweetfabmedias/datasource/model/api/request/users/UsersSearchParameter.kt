package me.solririx.tweetfabmedias.datasource.model.api.request.users

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Only q is required, and include_entities defaults to false rather than null.
 */
class UsersSearchParameter constructor(
    val q: String,
    val page: Long? = null,
    val count: Long? = null,
    val include_entities: Boolean? = false
) : PramemterRequest
