/*
 * Moshi model of one user timeline status; id_str maps to idStr, and possiblySensitive is null
 * when the key is absent or null.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.statuses

import com.squareup.moshi.Json

data class StatusesUserTimelineResponse(
    val id: Long,
    @field:Json(name = "id_str") val idStr: String,
    val text: String,
    @field:Json(name = "is_quote_status") val isQuoteStatus: Boolean,
    @field:Json(name = "possibly_sensitive") val possiblySensitive: Boolean?,
)
