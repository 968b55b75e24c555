/*
 * Gives Kotlin callers suspend calls into the repositories by two routes. The OAuth and friends
 * calls go straight to the repository's Retrofit API and await the Call. That await resumes with
 * the parsed body, and it throws on a non-2xx response or a missing body. The statuses and users
 * calls instead pass the caller's continuation to Java members that accept one, and they return
 * whatever those members return.
 */
package app.datasource.ignoredmedia

import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.datasource.model.api.request.friends.FriendsListParameter
import me.solririx.tweetfabmedias.datasource.model.api.response.friends.FriendsListResponse
import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthAccessTokenResponse
import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthRequestTokenResponse
import retrofit2.await
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The repositories' calls as Kotlin callers make them: the Java members that take a Continuation
// are reached as suspend functions, and the members the callers use that the Java classes lack.

suspend fun TwitterOAuthRepository.getRequestToken(parameter: Map<String, Any>): OAuthRequestTokenResponse =
    oAuthApi.requestToken(parameter).await()

suspend fun TwitterOAuthRepository.getAccessToken(parameter: Map<String, Any>): OAuthAccessTokenResponse =
    oAuthApi.accessToken(parameter).await()

/**
 * createParameters turns parameter into the query map before the request, and a null cacheControl
 * leaves the Cache-Control header out.
 */
suspend fun TwitterFriendsRepository.friendsList(cacheControl: String?, parameter: FriendsListParameter): FriendsListResponse =
    friendsApi.friendsList(cacheControl, parameter.createParameters()).await()

suspend fun TwitterStatusesRepository.getUserTimeline(withoutCache: Boolean, userId: Long, maxId: Long?): Array<Tweet> =
    suspendCoroutineUninterceptedOrReturn { getUserTimeline(withoutCache, userId, maxId, it) }

suspend fun TwitterStatusesRepository.showStatus(id: Long): Tweet =
    suspendCoroutineUninterceptedOrReturn { showStatus(id, it) }

suspend fun TwitterUsersRepository.showUser(userId: Long?, screenName: String?): User =
    suspendCoroutineUninterceptedOrReturn { showUser(userId, screenName, it) }
