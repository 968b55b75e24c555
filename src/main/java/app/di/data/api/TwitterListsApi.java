package app.di.data.api;

import java.util.Map;

import app.tweet.media.datasource.api.Json;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * lists/* of the REST API v1.1.
 */
public interface TwitterListsApi {
    @Json
    @GET("1.1/lists/list.json")
    Call<ListsListItem[]> listsList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);

    @Json
    @GET("1.1/lists/statuses.json")
    Call<Tweet[]> listsStatuses(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> parameters);
}
