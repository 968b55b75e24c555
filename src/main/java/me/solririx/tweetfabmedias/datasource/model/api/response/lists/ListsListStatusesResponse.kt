/*
 * Moshi model of a list timeline status; possiblySensitive is nullable, so a missing or null
 * possibly_sensitive key yields null.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.lists

import com.squareup.moshi.Json

data class ListsListStatusesResponse(
    val id: Long,
    @field:Json(name = "id_str") val idStr: String,
    val text: String,
    @field:Json(name = "is_quote_status") val isQuoteStatus: Boolean,
    @field:Json(name = "possibly_sensitive") val possiblySensitive: Boolean?,
)
