/*
 * Moshi model of one home timeline status; id_str maps to idStr, and a missing or null
 * possibly_sensitive gives null.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.statuses

import com.squareup.moshi.Json

data class StatusesHomeTimelineResponse(
    val id: Long,
    @field:Json(name = "id_str") val idStr: String,
    val text: String,
    @field:Json(name = "is_quote_status") val isQuoteStatus: Boolean,
    @field:Json(name = "possibly_sensitive") val possiblySensitive: Boolean?,
)
