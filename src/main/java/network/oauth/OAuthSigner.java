package network.oauth;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the signing key built from a token secret.
 */
public final class OAuthSigner {
    // The oauth_consumer_key sent with every signed request.
    public static final String CONSUMER_KEY = "CONSUMER_KEY_PLACEHOLDER";

    // Consumer secret and token secret joined by '&'.
    public final String signingKey;

    public OAuthSigner(String oauthTokenSecret) {
        Intrinsics.checkNotNullParameter(oauthTokenSecret, "oauthTokenSecret");
        signingKey = "CONSUMER_SECRET_PLACEHOLDER&" + oauthTokenSecret;
    }

    public final String percentEncode(String value) throws UnsupportedEncodingException {
        String javaEncode = URLEncoder.encode(value, "UTF-8");
        // URLEncoder turns spaces into '+', so they become %20, e.g. "a b" gives "a%20b". A
        // literal '+' is already encoded as %2B, so it is unaffected. RFC 5849 also encodes '*'
        // and leaves '~' as it is.
        return javaEncode.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * The oauth_signature (HMAC-SHA1, Base64) of a signature base string.
     */
    public final String sign(String signatureBaseString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(signatureBaseString.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
