package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Property names keep the API's snake_case keys, and every field is nullable, so callers must
 * handle absent values.
 */
@Parcelize
data class ListsListItem(
        val created_at: String?,
        val description: String?,
        val following: Boolean?,
        val full_name: String?,
        val id: Long?,
        val id_str: String?,
        val member_count: Int?,
        val mode: String?,
        val name: String?,
        val slug: String?,
        val subscriber_count: Int?,
        val uri: String?,
        val user: User?
) : Parcelable
