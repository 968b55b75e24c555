package network.oauth;

import g.x.c.j;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds the signing key built from a token secret.
 */
public final class OAuthSigner {
    // Consumer secret and token secret joined by '&'.
    public final String signingKey;

    public OAuthSigner(String oauthTokenSecret) {
        j.e(oauthTokenSecret, "oauthTokenSecret");
        signingKey = "CONSUMER_SECRET_PLACEHOLDER&" + oauthTokenSecret;
    }

    public final String percentEncode(String value) throws UnsupportedEncodingException {
        String javaEncode = URLEncoder.encode(value, "UTF-8");
        // URLEncoder turns spaces into '+', so they become %20, e.g. "a b" gives "a%20b". A
        // literal '+' is already encoded as %2B, so it is unaffected.
        return javaEncode.replace("+", "%20");
    }
}
