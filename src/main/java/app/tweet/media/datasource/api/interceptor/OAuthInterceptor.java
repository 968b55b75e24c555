package app.tweet.media.datasource.api.interceptor;

import android.content.Context;

import app.system.network.NetworkUtil;
import g.t.h;
import g.t.p;
import g.x.c.j;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import z.a0_2;
import z.b0_2;
import z.e;
import z.g0;
import z.j0;
import z.k0;
import z.p0.c;
import z.p0.h.g_2;
import z.z_2;

/**
 * Online requests pass through unchanged. Offline ones are rebuilt with their caching headers
 * replaced.
 */
public final class OAuthInterceptor implements b0_2 {
    public final Context context;

    public OAuthInterceptor(Context context) {
        j.e(context, "context");
        this.context = context;
    }

    @Override
    public k0 a(b0_2.a chain) throws IOException {
        j.e(chain, "chain");
        g_2 input = (g_2) chain;
        g0 request = input.f;
        // Offline: rewrite the request so a cached response (up to 60 minutes stale) can be served.
        if (!NetworkUtil.hasInternetConnection(this.context)) {
            d0.a.a.d.a("Cache-Control:=" + request.b("Cache-Control"), new Object[0]);
            // A Cache-Control value already on the request is reused. Only when it is absent is
            // one built.
            String cacheControl = request.d.f("Cache-Control");
            if (cacheControl == null) {
                TimeUnit timeUnit = TimeUnit.MINUTES;
                j.e(timeUnit, "timeUnit");
                // 60 minutes is 3600 seconds. It is clamped to Integer.MAX_VALUE because the
                // directive takes an int.
                long seconds = timeUnit.toSeconds(60);
                if (seconds > Integer.MAX_VALUE) {
                    seconds = Integer.MAX_VALUE;
                }
                // Only the 3600-second value is set. Every other option is left false or -1.
                cacheControl = new e(false, false, -1, -1, false, false, false, (int) seconds, -1, false, false, false, null, null).toString();
            }
            j.e(request, "request");
            new LinkedHashMap();
            a0_2 url = request.b;
            String method = request.c_3;
            j0 body = request.e_3;
            Map tags = request.f_3.isEmpty() ? new LinkedHashMap<>() : h.b0(request.f_3);
            z_2.a headersBuilder = request.d.m();
            j.e("Cache-Control", "name");
            j.e(cacheControl, "value");
            j.e("Cache-Control", "name");
            j.e(cacheControl, "value");
            z_2.b headersCompanion = z_2.g_4;
            headersCompanion.a("Cache-Control");
            headersCompanion.b(cacheControl, "Cache-Control");
            // The header is removed before it is added, so exactly one Cache-Control header
            // remains.
            headersBuilder.f("Cache-Control");
            headersBuilder.c("Cache-Control", cacheControl);
            j.e("Pragma", "name");
            headersBuilder.f("Pragma");
            if (url != null) {
                z_2 headers = headersBuilder.d();
                byte[] emptyByteArray = c.a_4;
                j.e(tags, "$this$toImmutableMap");
                // The rebuilt request keeps the same url, method, body and tags. Only the headers
                // differ.
                request = new g0(url, method, headers, body, tags.isEmpty() ? p.f : Collections.unmodifiableMap(new LinkedHashMap(tags)));
            } else {
                throw new IllegalStateException("url == null".toString());
            }
        }
        // Proceeds with the original request when online and the rewritten one when offline.
        return input.c(request);
    }
}
