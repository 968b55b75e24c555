/*
 * Declares Retrofit GETs for lists and for one list's tweets. Both send each map entry as a query
 * parameter, and they include the Cache-Control header only when it is non-null.
 */
package app.di.data.api

import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import app.tweet.media.datasource.api.Json
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

/**
 * The lists endpoints of the REST API v1.1.
 */
@JvmSuppressWildcards
interface TwitterListsApi {
    @Json
    @GET("1.1/lists/list.json")
    fun listsList(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<Array<ListsListItem>>

    @Json
    @GET("1.1/lists/statuses.json")
    fun listsStatuses(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<Array<Tweet>>
}
