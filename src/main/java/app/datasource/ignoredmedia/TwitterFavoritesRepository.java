package app.datasource.ignoredmedia;

import g.x.c.j;

import app.twitter.api.FavoritesApi;

/**
 * Holds the favorites API for injection and exposes no calls of its own.
 */
public final class TwitterFavoritesRepository {
    public final FavoritesApi favoritesApi;

    public TwitterFavoritesRepository(FavoritesApi favoritesApi) {
        j.e(favoritesApi, "twitterFavoritesApi");
        this.favoritesApi = favoritesApi;
    }
}
