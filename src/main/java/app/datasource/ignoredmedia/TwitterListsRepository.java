package app.datasource.ignoredmedia;

import g.x.c.j;

import app.twitter.api.ListsApi;

/**
 * Holds the lists API for injection and exposes no calls of its own.
 */
public final class TwitterListsRepository {
    public final ListsApi listsApi;

    public TwitterListsRepository(ListsApi listsApi) {
        j.e(listsApi, "twitterListsApi");
        this.listsApi = listsApi;
    }
}
