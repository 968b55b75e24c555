package me.solririx.tweetfabmedias.datasource.model.api.request.users

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Both identifiers are optional here, and includeEntities defaults to false.
 */
class UsersShowParameter constructor(
    val userId: Long? = null,
    val screenName: String? = null,
    val includeEntities: Boolean? = false
) : PramemterRequest
