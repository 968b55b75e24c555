package app.di.data.api;

import java.util.Map;

import app.tweet.media.datasource.api.Json;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * favorites/* of the REST API v1.1.
 */
public interface TwitterFavoritesApi {
    @Json
    @GET("1.1/favorites/list.json")
    Call<Tweet[]> favoritesList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);

    @Json
    @FormUrlEncoded
    @POST("1.1/favorites/create.json")
    Call<Tweet> favoritesCreate(@FieldMap Map<String, Object> parameters);

    @Json
    @FormUrlEncoded
    @POST("1.1/favorites/destroy.json")
    Call<Tweet> favoritesDestroy(@FieldMap Map<String, Object> parameters);
}
