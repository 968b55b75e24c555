/*
 * Holds the favorites API client for injection; Kotlin's parameter check makes the constructor
 * throw on a null client, naming it twitterFavoritesApi.
 */
package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import app.di.data.api.TwitterFavoritesApi;

public final class TwitterFavoritesRepository {
    public final TwitterFavoritesApi favoritesApi;

    public TwitterFavoritesRepository(TwitterFavoritesApi favoritesApi) {
        Intrinsics.checkNotNullParameter(favoritesApi, "twitterFavoritesApi");
        this.favoritesApi = favoritesApi;
    }
}
