/*
 * Declares Retrofit calls that list favorites and add or remove one; each returns a Call that
 * sends nothing until it is executed or enqueued.
 */
package app.di.data.api

import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import app.tweet.media.datasource.api.Json
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The favorites endpoints of the REST API v1.1.
 */
@JvmSuppressWildcards
interface TwitterFavoritesApi {
    @Json
    @GET("1.1/favorites/list.json")
    fun favoritesList(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<Array<Tweet>>

    /**
     * The map is encoded as form fields in the POST body, not as query parameters.
     */
    @Json
    @FormUrlEncoded
    @POST("1.1/favorites/create.json")
    fun favoritesCreate(@FieldMap parameters: Map<String, Any>): Call<Tweet>

    @Json
    @FormUrlEncoded
    @POST("1.1/favorites/destroy.json")
    fun favoritesDestroy(@FieldMap parameters: Map<String, Any>): Call<Tweet>
}
