package app.datasource.ignoredmedia;

import g.x.c.j;

import java.util.Map;

import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesShowParameter;
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesUserTimelineParameter;

import app.twitter.api.StatusesApi;

public final class TwitterStatusesRepository {
    public final StatusesApi statusesApi;

    public TwitterStatusesRepository(StatusesApi statusesApi) {
        j.e(statusesApi, "twitterStatusesApi");
        this.statusesApi = statusesApi;
    }

    /**
     * isList only decides whether the header is sent; the request parameters are the same either
     * way.
     */
    public final Object getUserTimeline(boolean isList, long since_id, Long userId, g.v.d<? super Tweet[]> continuation) {
        // since_id and userId come from the caller; 200 is fixed and cannot be changed by callers.
        Map<String, Object> parameters = new StatusesUserTimelineParameter(null, new Long(since_id), null, null, new Integer(200), userId,
                false, false, false, 461, null).createParameters();
        // The header value is only sent when requested by the caller
        String header = isList ? z.e.n.toString() : null;
        return b0.a.a.f.a(statusesApi.userTimeline(header, parameters), continuation);
    }

    /**
     * Fetches one tweet by id; every other show option stays fixed.
     */
    public final Object showStatus(long id, g.v.d<? super Tweet> continuation) {
        Map<String, Object> parameters = new StatusesShowParameter(null, id, null, false, false, false, false, false, 253, null)
                .createParameters();
        return b0.a.a.f.a(statusesApi.show(parameters), continuation);
    }
}
