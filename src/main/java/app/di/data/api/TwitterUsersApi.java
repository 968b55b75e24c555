package app.di.data.api;

import java.util.Map;

import app.tweet.media.datasource.api.Json;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * users/* of the REST API v1.1.
 */
public interface TwitterUsersApi {
    @Json
    @GET("1.1/users/show.json")
    Call<User> show(@QueryMap Map<String, Object> parameters);
}
