/*
 * Moshi model of one list record: snake_case JSON keys such as id_str and member_count map to
 * camelCase properties, and following is read into isFollowing.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.lists

import com.squareup.moshi.Json

data class ListsListResponse(
    val id: Long,
    @field:Json(name = "id_str") val idStr: String,
    val name: String,
    val slug: String,
    val description: String,
    @field:Json(name = "subscriber_count") val subscriberCount: Int,
    @field:Json(name = "member_count") val memberCount: Int,
    val uri: String,
    val mode: String,
    @field:Json(name = "following") val isFollowing: Boolean,
)
