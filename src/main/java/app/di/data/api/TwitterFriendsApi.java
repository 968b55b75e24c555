package app.di.data.api;

import java.util.Map;

import app.tweet.media.datasource.api.Json;
import me.solririx.tweetfabmedias.datasource.model.api.response.friends.FriendsListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * friends/* of the REST API v1.1.
 */
public interface TwitterFriendsApi {
    @Json
    @GET("1.1/friends/list.json")
    Call<FriendsListResponse> friendsList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);
}
