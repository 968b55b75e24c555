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
 * statuses/* of the REST API v1.1. The Cache-Control argument is sent as given; null leaves it out.
 */
public interface TwitterStatusesApi {
    @Json
    @GET("1.1/statuses/home_timeline.json")
    Call<Tweet[]> homeTimeline(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);

    @Json
    @GET("1.1/statuses/user_timeline.json")
    Call<Tweet[]> userTimeline(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);

    @Json
    @GET("1.1/statuses/show.json")
    Call<Tweet> show(@QueryMap Map<String, Object> parameters);

    @Json
    @FormUrlEncoded
    @POST("1.1/statuses/update.json")
    Call<Tweet> update(@FieldMap Map<String, Object> parameters);
}
