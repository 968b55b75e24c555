/*
 * Keeps the friends API client in a public final field, failing at construction if the injected
 * client is null.
 */
package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import app.di.data.api.TwitterFriendsApi;

public final class TwitterFriendsRepository {
    public final TwitterFriendsApi friendsApi;

    public TwitterFriendsRepository(TwitterFriendsApi friendsApi) {
        Intrinsics.checkNotNullParameter(friendsApi, "twitterFriendsApi");
        this.friendsApi = friendsApi;
    }
}
