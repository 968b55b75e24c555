/*
 * Moshi model of a single status lookup, with the same fields and key mapping as the timeline
 * status models.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.statuses

import com.squareup.moshi.Json

data class StatusesShowResponse(
    val id: Long,
    @field:Json(name = "id_str") val idStr: String,
    val text: String,
    @field:Json(name = "is_quote_status") val isQuoteStatus: Boolean,
    @field:Json(name = "possibly_sensitive") val possiblySensitive: Boolean?,
)
