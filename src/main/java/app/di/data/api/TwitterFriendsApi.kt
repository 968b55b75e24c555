/*
 * Declares a Retrofit GET for the friends list; each map entry becomes a query parameter, and a
 * null cacheControl sends no Cache-Control header.
 */
package app.di.data.api

import me.solririx.tweetfabmedias.datasource.model.api.response.friends.FriendsListResponse
import app.tweet.media.datasource.api.Json
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

/**
 * The friends endpoints of the REST API v1.1.
 */
@JvmSuppressWildcards
interface TwitterFriendsApi {
    @Json
    @GET("1.1/friends/list.json")
    fun friendsList(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<FriendsListResponse>
}
