/*
 * Declares Retrofit calls for the home and user timelines, a single tweet, and posting a tweet.
 * The GETs carry their map as query parameters, while update sends it as form fields in the POST
 * body. show takes no Cache-Control argument at all, so it never sends that header.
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
 * The statuses endpoints of the REST API v1.1. The Cache-Control argument is sent as given; null leaves it out.
 */
@JvmSuppressWildcards
interface TwitterStatusesApi {
    @Json
    @GET("1.1/statuses/home_timeline.json")
    fun homeTimeline(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<Array<Tweet>>

    @Json
    @GET("1.1/statuses/user_timeline.json")
    fun userTimeline(@Header("Cache-Control") cacheControl: String?, @QueryMap parameters: Map<String, Any>): Call<Array<Tweet>>

    @Json
    @GET("1.1/statuses/show.json")
    fun show(@QueryMap parameters: Map<String, Any>): Call<Tweet>

    @Json
    @FormUrlEncoded
    @POST("1.1/statuses/update.json")
    fun update(@FieldMap parameters: Map<String, Any>): Call<Tweet>
}
