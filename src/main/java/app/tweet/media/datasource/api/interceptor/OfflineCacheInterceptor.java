package app.tweet.media.datasource.api.interceptor;

import android.content.Context;

import app.system.network.NetworkUtil;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Online requests pass through unchanged. Offline ones are rebuilt with their caching headers
 * replaced.
 */
public final class OfflineCacheInterceptor implements Interceptor {
    public final Context context;

    public OfflineCacheInterceptor(Context context) {
        // The Context is kept for the connectivity check made on every intercepted request.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // Offline: rewrite the request so a cached response (up to 60 minutes stale) can be served.
        if (!NetworkUtil.hasInternetConnection(this.context)) {
            // Logs the incoming Cache-Control value, which is null when the request carries none.
            Timber.d("Cache-Control:=" + request.header("Cache-Control"));
            // A Cache-Control value already on the request is reused. Only when it is absent is
            // one built.
            String cacheControl = request.headers().get("Cache-Control");
            // With several Cache-Control headers, Headers.get yields only the last one, and that
            // single value replaces them all below.
            if (cacheControl == null) {
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                // 60 minutes is 3600 seconds. It is clamped to Integer.MAX_VALUE because the
                // directive takes an int.
                long seconds = timeUnit.toSeconds(60);
                if (seconds > Integer.MAX_VALUE) {
                    seconds = Integer.MAX_VALUE;
                }
                // Only the 3600-second value is set. Every other option is left false or -1.
                cacheControl = new CacheControl.Builder().maxStale((int) seconds, TimeUnit.SECONDS).build().toString();
            }
            Intrinsics.checkNotNullParameter(request, "request");
            HttpUrl url = request.url();
            String method = request.method();
            RequestBody body = request.body();
            // Both builders start from the incoming request, so everything not overwritten below
            // carries over unchanged.
            Request.Builder requestBuilder = request.newBuilder();
            Headers.Builder headersBuilder = request.headers().newBuilder();
            // The header is removed before it is added, so exactly one Cache-Control header
            // remains.
            headersBuilder.removeAll("Cache-Control");
            headersBuilder.add("Cache-Control", cacheControl);
            headersBuilder.removeAll("Pragma");
            if (url != null) {
                Headers headers = headersBuilder.build();
                // The rebuilt request keeps the same url, method, body and tags. Only the headers
                // differ.
                request = requestBuilder.url(url).method(method, body).headers(headers).build();
            } else {
                throw new IllegalStateException("url == null");
            }
        }
        // Proceeds with the original request when online and the rewritten one when offline.
        return chain.proceed(request);
    }
}
