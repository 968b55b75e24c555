/*
 * Stores the lists API client given at construction; a null argument throws before the field is
 * set.
 */
package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import app.di.data.api.TwitterListsApi;

public final class TwitterListsRepository {
    public final TwitterListsApi listsApi;

    public TwitterListsRepository(TwitterListsApi listsApi) {
        Intrinsics.checkNotNullParameter(listsApi, "twitterListsApi");
        this.listsApi = listsApi;
    }
}
