/*
 * Carries the OAuth API client in a final field, with the constructor throwing if handed null.
 */
package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import app.di.data.api.TwitterOAuthApi;

public final class TwitterOAuthRepository {
    public final TwitterOAuthApi oAuthApi;

    public TwitterOAuthRepository(TwitterOAuthApi oAuthApi) {
        Intrinsics.checkNotNullParameter(oAuthApi, "twitterOAuthApi");
        this.oAuthApi = oAuthApi;
    }
}
