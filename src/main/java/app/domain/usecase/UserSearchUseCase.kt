/*
 * Fetches a page of friends or a single user through the repositories, and stores each returned
 * user's screen name mapped to its HTTPS profile image URL in the "url_cache" shared preferences.
 * Both methods return the repository result unchanged once this caching is done.
 */
package app.domain.usecase

import android.content.Context
import app.datasource.ignoredmedia.TwitterFriendsRepository
import app.datasource.ignoredmedia.TwitterUsersRepository
import app.datasource.ignoredmedia.friendsList
import app.datasource.ignoredmedia.showUser
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.datasource.model.api.request.friends.FriendsListParameter
import me.solririx.tweetfabmedias.datasource.model.api.response.friends.FriendsListResponse

class UserSearchUseCase(
    private val context: Context,
    private val twitterFriendsRepository: TwitterFriendsRepository,
    private val twitterUsersRepository: TwitterUsersRepository
) {

    suspend fun friendsList(
        withoutCache: Boolean,
        cursor: Long?
    ): FriendsListResponse? {

        // A null cursor becomes -1 and is sent as the cursor value, and each page asks for up to
        // 200 users.
        val parameter = FriendsListParameter(
            cursor = cursor ?: -1L,
            count = 200
        )

        // When withoutCache is true, the string form of OkHttp's FORCE_NETWORK is passed;
        // otherwise null is passed.
        val response = twitterFriendsRepository.friendsList(
            if (withoutCache) okhttp3.CacheControl.FORCE_NETWORK.toString() else null,
            parameter
        )

        response.users?.forEach { user ->
            if (user == null) return@forEach

            // Null users, and users lacking a screen name or image URL, are skipped.
            val screenName = user.screen_name ?: return@forEach
            val profileImage = user.profile_image_url_https ?: return@forEach
            // A later entry for the same screen name overwrites the earlier one.
            context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
                .edit()
                .putString(screenName, profileImage)
                .apply()

        }
        return response
    }

    suspend fun usersShow(userId: Long?, screenName: String?): User? {
        val user = twitterUsersRepository.showUser(userId, screenName)
        if (user != null) {
            val name = user.screen_name
            val profileImage = user.profile_image_url_https
            // Caching happens only when both fields are non-null.
            if (name != null && profileImage != null) {
                context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
                    .edit()
                    .putString(name, profileImage)
                    .apply()
            }
        }
        return user
    }

}
