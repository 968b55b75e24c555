/*
 * Adds an OAuth 1.0a Authorization header to each OkHttp request whose host and port match the API
 * base URL, and passes every other request through untouched. intercept reads the token and secret
 * from the default preferences on every call, so a token saved after sign-in applies to the next
 * request without a new client. It fills a sorted map with the oauth_* values and builds the base
 * string from them plus the query and form pairs. It then signs that string with an OAuthSigner
 * keyed by the token secret and writes the map out as the header.
 */
package network.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request to the API (OAuth 1.0a, HMAC-SHA1) with the token and token secret kept in
 * the default preferences (oauth_token / oauth_token_secret); before sign-in only the consumer
 * signs. Requests to other hosts (media) pass unsigned.
 */
public final class OAuthSigningInterceptor implements Interceptor {
    /**
     * One generator is shared by all requests. Each nonce is two random longs in hex, and
     * toHexString drops leading zeros, so its length varies up to 32 characters.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private final HttpUrl apiBaseUrl;

    public OAuthSigningInterceptor(Context context, HttpUrl apiBaseUrl) {
        this.context = context;
        this.apiBaseUrl = apiBaseUrl;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Only host and port are compared, so any scheme or path on the API host is signed.
        if (!url.host().equals(apiBaseUrl.host()) || url.port() != apiBaseUrl.port()) {
            return chain.proceed(request);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String token = prefs.getString("oauth_token", null);
        // Without a token the secret is forced to empty even if one is still stored, so a
        // consumer-only signature never mixes in an old secret.
        String tokenSecret = token == null ? "" : prefs.getString("oauth_token_secret", "");
        OAuthSigner signer = new OAuthSigner(tokenSecret == null ? "" : tokenSecret);

        // The TreeMap keeps keys sorted, so the header lists them alphabetically, and
        // oauth_signature, added later, lands between oauth_nonce and oauth_signature_method.
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", OAuthSigner.CONSUMER_KEY);
        oauth.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (token != null) oauth.put("oauth_token", token);
        oauth.put("oauth_version", "1.0");

        // Signature base string (RFC 5849 3.4.1): method, base URI, sorted encoded parameters from
        // the query, the form body and the oauth_* values.
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            pairs.add(signer.percentEncode(url.queryParameterName(i)) + "=" + signer.percentEncode(value == null ? "" : value));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                pairs.add(signer.percentEncode(form.name(i)) + "=" + signer.percentEncode(form.value(i)));
            }
        }
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            pairs.add(signer.percentEncode(e.getKey()) + "=" + signer.percentEncode(e.getValue()));
        }
        Collections.sort(pairs);
        boolean defaultPort = url.port() == HttpUrl.defaultPort(url.scheme());
        String baseUri = url.scheme() + "://" + url.host().toLowerCase(Locale.ROOT)
                + (defaultPort ? "" : ":" + url.port()) + url.encodedPath();
        String base = request.method() + "&" + signer.percentEncode(baseUri) + "&" + signer.percentEncode(String.join("&", pairs));
        oauth.put("oauth_signature", signer.sign(base));

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            // "OAuth " is 6 characters, so a longer builder means a pair is already written and a
            // comma separator must come first.
            if (header.length() > 6) header.append(", ");
            header.append(signer.percentEncode(e.getKey())).append("=\"").append(signer.percentEncode(e.getValue())).append('"');
        }
        return chain.proceed(request.newBuilder().header("Authorization", header.toString()).build());
    }
}
