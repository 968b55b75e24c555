/*
 * Holds the tweet ID and entity flag for a like request, with each @Name giving the property's
 * request key; includeEntities defaults to true but may be set to null.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.favorites

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * Like対象のツイートのリクエストパラメーター.
 */
class FavoritesCreateParameter(
    id: Long,
    includeEntities: Boolean? = true
) : ParameterRequest {

    /** 対象のツイートのツイートID */
    @Name("id") val id: Long

    /** エンティティをincludeにするかどうか? */
    @Name("include_entities") val includeEntities: Boolean?

    init {
        this.id = id
        this.includeEntities = includeEntities
    }
}
