/*
 * Fetches one user's profile: showUser turns its arguments into request parameters, issues the
 * users API call and suspends until Retrofit's await yields the User or throws.
 */
package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.api.request.users.UsersShowParameter;

import app.di.data.api.TwitterUsersApi;

public final class TwitterUsersRepository {
    public final TwitterUsersApi usersApi;

    public TwitterUsersRepository(TwitterUsersApi usersApi) {
        Intrinsics.checkNotNullParameter(usersApi, "twitterUsersApi");
        this.usersApi = usersApi;
    }

    /**
     * userId is a nullable Long; it and screenName go to UsersShowParameter unchanged, with the
     * third argument fixed to false.
     */
    public final Object showUser(Long userId, String screenName, kotlin.coroutines.Continuation<? super User> continuation) {
        Map<String, Object> parameters = new UsersShowParameter(userId, screenName, false).createParameters();
        return retrofit2.KotlinExtensions.await(usersApi.show(parameters), continuation);
    }
}
