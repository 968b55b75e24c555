/*
 * Holds the user id or screen name to look up, plus an entity flag, each tagged with its request
 * parameter name through @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.users

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

class UsersShowParameter constructor(
    @Name("user_id")
    val userId: Long? = null,
    @Name("screen_name")
    val screenName: String? = null,
    @Name("include_entities")
    val includeEntities: Boolean? = false
) : ParameterRequest
