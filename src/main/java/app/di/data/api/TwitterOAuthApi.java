package app.di.data.api;

import java.util.Map;

import app.tweet.media.datasource.api.FormBody;
import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthAccessTokenResponse;
import me.solririx.tweetfabmedias.datasource.model.api.response.oauth.OAuthRequestTokenResponse;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * oauth/* (OAuth 1.0a); the answers are form-encoded.
 */
public interface TwitterOAuthApi {
    @FormBody
    @FormUrlEncoded
    @POST("oauth/request_token")
    Call<OAuthRequestTokenResponse> requestToken(@FieldMap Map<String, Object> parameters);

    @FormBody
    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<OAuthAccessTokenResponse> accessToken(@FieldMap Map<String, Object> parameters);
}
