/*
 * Holds the query, page, count and entity flag for a user search, each property tagged with its
 * request parameter name through @Name.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.users

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

class UsersSearchParameter constructor(
    @Name("q")
    val q: String,
    @Name("page")
    val page: Long? = null,
    @Name("count")
    val count: Long? = null,
    @Name("include_entities")
    val include_entities: Boolean? = false
) : ParameterRequest
