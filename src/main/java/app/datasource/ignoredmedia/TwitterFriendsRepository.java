package app.datasource.ignoredmedia;

import g.x.c.j;

import app.twitter.api.FriendsApi;

/**
 * Holds the friends API for injection and exposes no calls of its own.
 */
public final class TwitterFriendsRepository {
    public final FriendsApi friendsApi;

    public TwitterFriendsRepository(FriendsApi friendsApi) {
        j.e(friendsApi, "twitterFriendsApi");
        this.friendsApi = friendsApi;
    }
}
