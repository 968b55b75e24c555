/*
 * Declares one Retrofit GET that fetches a single user, sending every map entry as a query
 * parameter and no Cache-Control header.
 */
package app.di.data.api

import me.solririx.tweetfabmedias.datasource.model.api.User
import app.tweet.media.datasource.api.Json
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The users endpoints of the REST API v1.1.
 */
@JvmSuppressWildcards
interface TwitterUsersApi {
    @Json
    @GET("1.1/users/show.json")
    fun show(@QueryMap parameters: Map<String, Any>): Call<User>
}
