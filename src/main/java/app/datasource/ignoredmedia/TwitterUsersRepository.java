package app.datasource.ignoredmedia;

import g.x.c.j;

import java.util.Map;

import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.api.request.users.UsersShowParameter;

import app.twitter.api.UsersApi;

public final class TwitterUsersRepository {
    public final UsersApi usersApi;

    public TwitterUsersRepository(UsersApi usersApi) {
        j.e(usersApi, "twitterUsersApi");
        this.usersApi = usersApi;
    }

    /**
     * Builds the query from userId and screenName as given, without checking that either one is
     * set.
     */
    public final Object showUser(Long userId, String screenName, g.v.d<? super User> continuation) {
        Map<String, Object> parameters = new UsersShowParameter(userId, screenName, null, 4, null).createParameters();
        return b0.a.a.f.a(usersApi.show(parameters), continuation);
    }
}
