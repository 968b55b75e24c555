package app.datasource.ignoredmedia;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesShowParameter;
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesUserTimelineParameter;

import app.di.data.api.TwitterStatusesApi;

public final class TwitterStatusesRepository {
    public final TwitterStatusesApi statusesApi;

    public TwitterStatusesRepository(TwitterStatusesApi statusesApi) {
        Intrinsics.checkNotNullParameter(statusesApi, "twitterStatusesApi");
        this.statusesApi = statusesApi;
    }

    /**
     * withoutCache only decides whether the header is sent; the request parameters are the same either
     * way.
     */
    public final Object getUserTimeline(boolean withoutCache, long userId, Long maxId, kotlin.coroutines.Continuation<? super Tweet[]> continuation) {
        // userId and maxId come from the caller; 200 is fixed and cannot be changed by callers.
        Map<String, Object> parameters = new StatusesUserTimelineParameter("extended", userId, null, null, 200, maxId,
                false, true, false).createParameters();
        // The header value is only sent when requested by the caller
        String header = withoutCache ? okhttp3.CacheControl.FORCE_NETWORK.toString() : null;
        return retrofit2.KotlinExtensions.await(statusesApi.userTimeline(header, parameters), continuation);
    }

    /**
     * Fetches one tweet by id; every other show option stays fixed.
     */
    public final Object showStatus(long id, kotlin.coroutines.Continuation<? super Tweet> continuation) {
        Map<String, Object> parameters = new StatusesShowParameter("extended", id, null, false, true, true, true, false)
                .createParameters();
        return retrofit2.KotlinExtensions.await(statusesApi.show(parameters), continuation);
    }
}
