package app.datasource.ignoredmedia;

import g.x.c.j;

import app.twitter.api.OAuthApi;

/**
 * Holds the OAuth API for injection and exposes no calls of its own.
 */
public final class TwitterOAuthRepository {
    public final OAuthApi oAuthApi;

    public TwitterOAuthRepository(OAuthApi oAuthApi) {
        j.e(oAuthApi, "twitterOAuthApi");
        this.oAuthApi = oAuthApi;
    }
}
