/*
 * Holds one cursor-paged list of users with its next and previous cursors.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response.friends

import me.solririx.tweetfabmedias.datasource.model.api.User

data class FriendsListResponse(
    val next_cursor: Long,
    val next_cursor_str: String,
    val previous_cursor: Long,
    val previous_cursor_str: String,
    val users: List<User>
)

fun FriendsListResponse?.hasNext(): Boolean {
    /**
     * A null response also yields true; only a next_cursor of 0 or below yields false.
     */
    return (this == null) || (this.next_cursor > 0)
}
