// Stand-in for the Twitter REST API v1.1 (api.twitter.com and its media hosts), used by the tests
// and the start command: an HTTP server on loopback that signs users in with OAuth 1.0a, checks
// the HMAC-SHA1 signature of every API call, answers from the in-memory Store and serves the media
// bytes its tweets point at. Start it alone with: java -cp <classes> twitter.stub.ApiServer [port]
package twitter.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import twitter.stub.Store.Token;
import twitter.stub.Store.Tweet;
import twitter.stub.Store.TwList;
import twitter.stub.Store.User;

public final class ApiServer {
    /** The consumer secret the app's network.oauth.OAuthSigner signs with. */
    public static final String DEFAULT_CONSUMER_SECRET = "CONSUMER_SECRET_PLACEHOLDER";

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).withZone(ZoneOffset.UTC);
    private static final Pattern AUTH_PARAM = Pattern.compile("([\\w.~%-]+)=\"([^\"]*)\"");
    private static final Pattern MEDIA = Pattern.compile("media/(\\d+)(_360)?\\.(jpg|png|mp4)(?::(\\w+))?");
    private static final Pattern AVATAR = Pattern.compile("profile/(\\d+)(?:_(\\w+))?\\.(png|jpg)");
    private static final Pattern STATUS_LINK =
            Pattern.compile("^https?://(?:mobile\\.)?twitter\\.com/\\w+/status(?:es)?/(\\d+)");
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    private static final Pattern MENTION = Pattern.compile("@(\\w+)");
    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String consumerKey;
    private final String consumerSecret;
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port, String consumerKey, String consumerSecret, Store store) throws IOException {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "twitter-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 = any free one) with the app's consumer secret and seed.json. */
    public static ApiServer start(int port) throws IOException {
        return start(port, null, DEFAULT_CONSUMER_SECRET, null);
    }

    /**
     * @param consumerKey the oauth_consumer_key to require, or null to take any
     * @param consumerSecret the consumer secret signatures are checked with
     * @param seed a seed file, or null for seed.json beside this class (else stubs/twitter/stub/)
     */
    public static ApiServer start(int port, String consumerKey, String consumerSecret, Path seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new ApiServer(port, consumerKey, consumerSecret, Store.load(seed));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL, e.g. http://127.0.0.1:8089/ (in place of https://api.twitter.com/). */
    public String baseUrl() {
        String host = http.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: [port (default 8089)] [consumer secret] [consumer key]. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 2 ? args[2] : null, args.length > 1 ? args[1] : DEFAULT_CONSUMER_SECRET, null);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing

    private static final class Req {
        String method, path, baseUri;
        final List<String[]> params = new ArrayList<>();
        final Map<String, String> oauth = new LinkedHashMap<>();

        String get(String name) {
            for (String[] p : params) if (p[0].equals(name)) return p[1];
            return null;
        }

        /** An OAuth parameter from the Authorization header, else from the query or body. */
        String oauthParam(String name) {
            return oauth.containsKey(name) ? oauth.get(name) : get(name);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (store) {
                reply = route(req);
            }
        } catch (ApiError e) {
            reply = json(e.status, Json.obj("errors", List.of(Json.obj("code", e.code, "message", e.getMessage()))));
        } catch (RuntimeException e) {
            reply = json(500, Json.obj("errors", List.of(Json.obj("code", 131, "message", "Internal error."))));
        }
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        // No rate limit is kept and no x-rate-limit headers are sent, while Twitter's API counts
        // calls per window and answers 429 once they are used up.
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = ex.getRequestURI();
        req.path = uri.getRawPath().substring(1);
        String host = ex.getRequestHeaders().getFirst("Host");
        host = (host != null ? host : baseUrl().substring(7, baseUrl().length() - 1)).toLowerCase(Locale.ROOT);
        req.baseUri = "http://" + (host.endsWith(":80") ? host.substring(0, host.length() - 3) : host) + uri.getRawPath();
        addForm(req.params, uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            addForm(req.params, new String(body, StandardCharsets.UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "OAuth ", 0, 6)) {
            Matcher m = AUTH_PARAM.matcher(auth.substring(6));
            while (m.find()) req.oauth.put(decode(m.group(1)), decode(m.group(2)));
        }
        return req;
    }

    private static void addForm(List<String[]> to, String form) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            to.add(new String[] {URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
    }

    /** Percent-decoding where '+' stays a plus (the Authorization header). */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** RFC 5849 3.6: every byte but ALPHA, DIGIT, '-', '.', '_', '~' as %XX. */
    static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || "-._~".indexOf(c) >= 0) {
                b.append((char) c);
            } else {
                b.append('%').append(String.format("%02X", c & 0xff));
            }
        }
        return b.toString();
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply form(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < kv.length; k += 2) b.append(k == 0 ? "" : "&").append(encode(kv[k])).append('=').append(encode(kv[k + 1]));
        return new Reply(200, "application/x-www-form-urlencoded", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static ApiError notFound() {
        return new ApiError(404, 34, "Sorry, that page does not exist.");
    }

    // ---- OAuth 1.0a

    private void requirePost(Req req) {
        if (!req.method.equals("POST")) throw new ApiError(405, 86, "This method requires a POST.");
    }

    private void requireHeader(Req req) {
        for (String k : new String[] {"oauth_consumer_key", "oauth_nonce", "oauth_signature", "oauth_signature_method", "oauth_timestamp"}) {
            if (req.oauth.get(k) == null) throw new ApiError(400, 215, "Bad Authentication data.");
        }
    }

    /** Checks the HMAC-SHA1 signature against the consumer secret and any of the token secrets. */
    private void verify(Req req, String... tokenSecrets) {
        requireHeader(req);
        Map<String, String> oauth = req.oauth;
        // The timestamp and nonce only have to be present here; Twitter also rejects a timestamp
        // far from its clock and a nonce it has already seen.
        boolean ok = oauth.get("oauth_signature_method").equals("HMAC-SHA1")
                && (oauth.get("oauth_version") == null || oauth.get("oauth_version").equals("1.0"))
                && (consumerKey == null || consumerKey.equals(oauth.get("oauth_consumer_key")));
        List<String> pairs = new ArrayList<>();
        for (String[] p : req.params) pairs.add(encode(p[0]) + "=" + encode(p[1]));
        oauth.forEach((k, v) -> {
            if (!k.equals("realm") && !k.equals("oauth_signature")) pairs.add(encode(k) + "=" + encode(v));
        });
        Collections.sort(pairs);
        String base = req.method + "&" + encode(req.baseUri) + "&" + encode(String.join("&", pairs));
        byte[] given = oauth.get("oauth_signature").getBytes(StandardCharsets.UTF_8);
        for (String secret : tokenSecrets) {
            if (ok && MessageDigest.isEqual(given, hmacSha1(encode(consumerSecret) + "&" + encode(secret), base).getBytes(StandardCharsets.UTF_8))) return;
        }
        throw new ApiError(401, 32, "Could not authenticate you.");
    }

    static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply requestToken(Req req) {
        requirePost(req);
        verify(req, "");
        String callback = req.oauthParam("oauth_callback");
        // A callback of oob is treated as a URL here, so authorize redirects to it; Twitter
        // answers oob with a page showing a PIN to type into the app.
        if (callback == null || callback.isEmpty()) throw new ApiError(400, 38, "oauth_callback parameter is missing.");
        Token tokenData = new Token(store.randomToken(40), 0, false);
        tokenData.callback = callback;
        String token = store.randomToken(32);
        store.tokens.put(token, tokenData);
        return form("oauth_token", token, "oauth_token_secret", tokenData.secret, "oauth_callback_confirmed", "true");
    }

    /** The user's consent page: signs in screen_name (default: the seed's sign-in user) at once. */
    private Reply authorize(Req req) {
        String token = req.get("oauth_token");
        Token tokenData = token == null ? null : store.tokens.get(token);
        if (tokenData == null || tokenData.access) throw new ApiError(401, 89, "Invalid or expired token.");
        // Here screen_name chooses the signed-in user outright, with no password; on Twitter it
        // only prefills the login form, and the user still signs in and approves.
        User user = req.get("screen_name") != null ? store.userByName(req.get("screen_name")) : store.users.get(store.signInUser);
        if (user == null) throw notFound();
        tokenData.user = user.id;
        tokenData.verifier = store.randomToken(32);
        String location = tokenData.callback + (tokenData.callback.contains("?") ? "&" : "?")
                + "oauth_token=" + encode(token) + "&oauth_verifier=" + encode(tokenData.verifier);
        Reply reply = new Reply(302, "text/html; charset=utf-8", ("<a href=\"" + location + "\">Continue</a>").getBytes(StandardCharsets.UTF_8));
        reply.location = location;
        return reply;
    }

    private Reply accessToken(Req req) {
        requirePost(req);
        String token = req.oauthParam("oauth_token");
        Token requestTokenData = token == null ? null : store.tokens.get(token);
        // The app drops the request-token secret, so this call may also be signed with an empty one.
        verify(req, requestTokenData != null && !requestTokenData.access ? requestTokenData.secret : "", "");
        if (requestTokenData == null || requestTokenData.access) throw new ApiError(401, 89, "Invalid or expired token.");
        if (requestTokenData.verifier == null || !requestTokenData.verifier.equals(req.oauthParam("oauth_verifier"))) {
            throw new ApiError(401, 32, "Invalid oauth_verifier parameter.");
        }
        store.tokens.remove(token);
        User user = store.users.get(requestTokenData.user);
        String access = user.id + "-" + store.randomToken(40);
        Token accessTokenData = new Token(store.randomToken(45), user.id, true);
        store.tokens.put(access, accessTokenData);
        return form("oauth_token", access, "oauth_token_secret", accessTokenData.secret, "user_id", String.valueOf(user.id), "screen_name", user.screenName);
    }

    /** The signed-in user of an API call. */
    private long signedIn(Req req) {
        requireHeader(req);
        Token tokenData = store.tokens.get(req.oauth.get("oauth_token"));
        if (tokenData == null || !tokenData.access) throw new ApiError(401, 89, "Invalid or expired token.");
        verify(req, tokenData.secret);
        return tokenData.user;
    }

    // ---- endpoints

    private Reply route(Req req) {
        switch (req.path) {
            case "oauth/request_token": return requestToken(req);
            case "oauth/authorize": case "oauth/authenticate": return authorize(req);
            case "oauth/access_token": return accessToken(req);
            default:
        }
        if (req.path.startsWith("media/") || req.path.startsWith("profile/")) return media(req);
        if (!req.path.startsWith("1.1/")) throw notFound();
        long me = signedIn(req);
        switch (req.path.substring(4)) {
            case "statuses/home_timeline.json": {
                Set<Long> authors = new HashSet<>(store.users.get(me).friends);
                authors.add(me);
                return timeline(req, me, t -> authors.contains(t.user));
            }
            case "statuses/user_timeline.json": {
                long id = user(req, me, "user_id", "screen_name").id;
                return timeline(req, me, t -> t.user == id);
            }
            case "statuses/show.json": return json(200, tweetJson(req, me, tweet(req)));
            case "statuses/update.json": return update(req, me);
            case "favorites/list.json": {
                Set<Long> likes = user(req, me, "user_id", "screen_name").likes;
                return timeline(req, me, t -> likes.contains(t.id));
            }
            case "favorites/create.json": return favorite(req, me, true);
            case "favorites/destroy.json": return favorite(req, me, false);
            case "lists/list.json": return listsList(req, me);
            case "lists/statuses.json": {
                List<Long> members = list(req).members;
                return timeline(req, me, t -> members.contains(t.user));
            }
            case "friends/list.json": return friendsList(req, me);
            case "users/show.json": return json(200, userJson(user(req, null, "user_id", "screen_name"), me, flag(req, "include_entities", true)));
            default: throw notFound();
        }
    }

    private static boolean flag(Req req, String name, boolean fallback) {
        String v = req.get(name);
        return v == null ? fallback : v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("t");
    }

    private static Long number(Req req, String name) {
        String v = req.get(name);
        try {
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 44, name + " parameter is invalid.");
        }
    }

    private static int count(Req req) {
        Long n = number(req, "count");
        return n == null ? 20 : (int) Math.max(1, Math.min(200, n));
    }

    /** The user named by the id or screen-name parameter, else fallback (the signed-in user). */
    private User user(Req req, Long fallback, String idParam, String nameParam) {
        Long id = number(req, idParam);
        String name = req.get(nameParam);
        if (id == null && name == null && fallback == null) {
            throw new ApiError(400, 38, idParam + " or " + nameParam + " parameter is missing.");
        }
        User user = id != null ? store.users.get(id) : name != null ? store.userByName(name) : store.users.get(fallback);
        if (user == null) throw notFound();
        return user;
    }

    private Tweet tweet(Req req) {
        Long id = number(req, "id");
        if (id == null) throw new ApiError(400, 38, "id parameter is missing.");
        Tweet t = store.tweets.get(id);
        if (t == null) throw new ApiError(404, 144, "No status found with that ID.");
        return t;
    }

    /** Newest first, ids in (since_id, max_id], at most count, without retweets/replies if asked. */
    private Reply timeline(Req req, long me, Predicate<Tweet> filter) {
        Long max = number(req, "max_id"), since = number(req, "since_id");
        boolean rts = flag(req, "include_rts", true), replies = !flag(req, "exclude_replies", false);
        int count = count(req);
        List<Object> out = new ArrayList<>();
        for (Tweet t : store.tweets.descendingMap().values()) {
            // count is met after the filters here, so up to count matches come back; Twitter
            // applies count before dropping replies and retweets and may return fewer.
            if (out.size() == count) break;
            if (max != null && t.id > max || since != null && t.id <= since || !rts && t.retweetOf != null
                    || !replies && t.replyTo != null || !filter.test(t)) continue;
            out.add(tweetJson(req, me, t));
        }
        return json(200, out);
    }

    private Reply update(Req req, long me) {
        requirePost(req);
        String status = Objects.requireNonNullElse(req.get("status"), ""), attachment = req.get("attachment_url");
        // Text length is not checked; Twitter refuses a status over its 280-character limit.
        if (status.isEmpty() && attachment == null) throw new ApiError(400, 170, "Missing required parameter: status.");
        if (attachment != null) {
            Matcher m = STATUS_LINK.matcher(attachment);
            if (!m.find() || !store.tweets.containsKey(Long.valueOf(m.group(1)))) {
                throw new ApiError(400, 44, "attachment_url parameter is invalid.");
            }
        }
        for (Tweet t : store.tweets.values()) {
            if (t.user == me && t.retweetOf == null && t.text.equals(status) && Objects.equals(t.attachmentUrl, attachment)) {
                throw new ApiError(403, 187, "Status is a duplicate.");
            }
        }
        Tweet t = new Tweet();
        // New ids are one above the highest stored id, where Twitter issues time-based Snowflake
        // ids with large gaps between them.
        t.id = store.tweets.lastKey() + 1;
        t.user = me;
        t.at = Instant.now().getEpochSecond();
        t.text = status;
        t.attachmentUrl = attachment;
        store.tweets.put(t.id, t);
        return json(200, tweetJson(req, me, t));
    }

    private Reply favorite(Req req, long me, boolean create) {
        requirePost(req);
        Tweet t = store.original(tweet(req));
        Set<Long> likes = store.users.get(me).likes;
        if (create && !likes.add(t.id)) throw new ApiError(403, 139, "You have already favorited this status.");
        if (!create && !likes.remove(t.id)) throw new ApiError(404, 144, "No status found with that ID.");
        return json(200, tweetJson(req, me, t));
    }

    /** Lists the user subscribes to and owns (owned first with reverse=true). */
    private Reply listsList(Req req, long me) {
        long id = user(req, me, "user_id", "screen_name").id;
        List<Object> subscribed = new ArrayList<>(), owned = new ArrayList<>();
        for (TwList l : store.lists.values()) {
            if (l.owner == id) owned.add(listJson(l, me));
            else if (l.subscribers.contains(id)) subscribed.add(listJson(l, me));
        }
        List<Object> out = new ArrayList<>(flag(req, "reverse", false) ? owned : subscribed);
        out.addAll(flag(req, "reverse", false) ? subscribed : owned);
        return json(200, out);
    }

    private TwList list(Req req) {
        Long id = number(req, "list_id");
        String slug = req.get("slug");
        if (id == null && slug == null) throw new ApiError(400, 38, "list_id or slug parameter is missing.");
        for (TwList l : store.lists.values()) {
            if (id != null ? l.id == id : l.slug.equals(slug) && (l.owner == Objects.requireNonNullElse(number(req, "owner_id"), -1L)
                    || store.users.get(l.owner).screenName.equalsIgnoreCase(String.valueOf(req.get("owner_screen_name"))))) return l;
        }
        throw notFound();
    }

    /** cursor -1 (or 0) is the first page; next_cursor is the next page's offset, 0 at the end. */
    private Reply friendsList(Req req, long me) {
        List<Long> friends = user(req, me, "user_id", "screen_name").friends;
        int count = count(req), size = friends.size();
        long cursor = Objects.requireNonNullElse(number(req, "cursor"), -1L);
        // Cursors are plain offsets into the friend list here (with count 20, a next_cursor of 20
        // starts the second page and -20 goes back to the first); Twitter's cursors are opaque
        // numbers to pass back unchanged.
        int from = cursor > 0 ? (int) Math.min(cursor, size) : cursor < -1 ? (int) Math.max(0, -cursor - count) : 0;
        int to = Math.min(size, from + count);
        List<Object> users = new ArrayList<>();
        for (Long id : friends.subList(from, to)) users.add(userJson(store.users.get(id), me, flag(req, "include_user_entities", true)));
        long next = to < size ? to : 0, previous = from > 0 ? -from : 0;
        return json(200, Json.obj("users", users, "next_cursor", next, "next_cursor_str", String.valueOf(next),
                "previous_cursor", previous, "previous_cursor_str", String.valueOf(previous), "total_count", null));
    }

    // ---- JSON of the models

    private static String date(long epochSeconds) {
        return DATE.format(Instant.ofEpochSecond(epochSeconds));
    }

    private Map<String, Object> userJson(User user, long me, boolean entities) {
        String avatar = baseUrl() + "profile/" + user.id + "_normal.png";
        Map<String, Object> m = Json.obj("id", user.id, "id_str", String.valueOf(user.id), "name", user.name, "screen_name", user.screenName,
                "description", user.description);
        if (entities) m.put("entities", Json.obj("description", Json.obj("urls", List.of())));
        // followers_count, statuses_count and listed_count are left out here, though Twitter's
        // user objects carry them.
        m.putAll(Json.obj("protected", false, "friends_count", user.friends.size(), "created_at", date(user.created),
                "favourites_count", user.likes.size(), "verified", user.verified, "profile_image_url", avatar,
                "profile_image_url_https", avatar, "default_profile_image", false,
                "following", user.id != me && store.users.get(me).friends.contains(user.id), "follow_request_sent", false));
        return m;
    }

    private Map<String, Object> listJson(TwList l, long me) {
        User owner = store.users.get(l.owner);
        return Json.obj("id", l.id, "id_str", String.valueOf(l.id), "name", l.name, "uri", "/" + owner.screenName + "/lists/" + l.slug,
                "subscriber_count", l.subscribers.size(), "member_count", l.members.size(), "mode", "public",
                "description", l.description, "slug", l.slug, "full_name", "@" + owner.screenName + "/" + l.slug,
                "created_at", date(l.created), "following", l.subscribers.contains(me), "user", userJson(owner, me, true));
    }

    private Map<String, Object> tweetJson(Req req, long me, Tweet t) {
        return tweetJson(t, me, "extended".equals(req.get("tweet_mode")), flag(req, "trim_user", false), flag(req, "include_entities", true));
    }

    /** The link all media of a tweet share (Twitter's t.co link). */
    private String mediaLink(Tweet t) {
        return baseUrl() + "t/" + t.id;
    }

    /** The t.co-style link that stands for the n-th link of a tweet's own text. */
    private String shortLink(Tweet t, int n) {
        // Paths under t/ are not routed and answer 404 here, where a t.co link redirects to its
        // expanded URL.
        return baseUrl() + "t/" + t.id + "/" + n;
    }

    private String fullText(Tweet t) {
        if (t.retweetOf != null) {
            Tweet original = store.original(t);
            return "RT @" + store.users.get(original.user).screenName + ": " + fullText(original);
        }
        int[] n = {0};
        String s = LINK.matcher(t.text).replaceAll(l -> shortLink(t, ++n[0]));
        if (!t.media.isEmpty()) s = (s.isEmpty() ? "" : s + " ") + mediaLink(t);
        if (t.attachmentUrl != null) s = (s.isEmpty() ? "" : s + " ") + t.attachmentUrl;
        return s;
    }

    /** A retweet shows its original's likes, counts, entities and media, as Twitter's do. */
    private Map<String, Object> tweetJson(Tweet t, long me, boolean extended, boolean trimUser, boolean entities) {
        User author = store.users.get(t.user);
        Tweet original = store.original(t), reply = t.replyTo == null ? null : store.tweets.get(t.replyTo);
        String full = fullText(t);
        // Compatibility-mode text is cut to 139 characters plus an ellipsis; Twitter also appends
        // a t.co link to the full tweet after the ellipsis.
        boolean truncated = !extended && full.length() > 140;
        Map<String, Object> m = Json.obj("created_at", date(t.at), "id", t.id, "id_str", String.valueOf(t.id),
                extended ? "full_text" : "text", truncated ? full.substring(0, 139) + "\u2026" : full, "truncated", truncated);
        if (entities) {
            List<Object> hashtags = new ArrayList<>(), mentions = new ArrayList<>(), urls = new ArrayList<>();
            // Indices are UTF-16 char offsets into the text; Twitter counts Unicode code points,
            // so the two drift apart after an emoji or other character outside the BMP.
            for (Matcher h = HASHTAG.matcher(full); h.find(); ) hashtags.add(Json.obj("text", h.group(1), "indices", List.of(h.start(), h.end())));
            for (Matcher h = MENTION.matcher(full); h.find(); ) {
                User mentioned = store.userByName(h.group(1));
                if (mentioned != null) mentions.add(Json.obj("screen_name", mentioned.screenName, "name", mentioned.name, "id", mentioned.id, "id_str", String.valueOf(mentioned.id), "indices", List.of(h.start(), h.end())));
            }
            int n = 0, from = 0;
            for (Matcher l = LINK.matcher(original.text); l.find(); ) {
                String url = shortLink(original, ++n), link = l.group();
                int at = full.indexOf(url, from);
                from = at + url.length();
                urls.add(Json.obj("url", url, "expanded_url", link, "display_url", link.replaceFirst("^https?://", ""), "indices", List.of(at, from)));
            }
            if (original.attachmentUrl != null) {
                int at = full.lastIndexOf(original.attachmentUrl);
                urls.add(Json.obj("url", original.attachmentUrl, "expanded_url", original.attachmentUrl,
                        "display_url", original.attachmentUrl.replaceFirst("^https?://", ""), "indices", List.of(at, at + original.attachmentUrl.length())));
            }
            Map<String, Object> e = Json.obj("hashtags", hashtags, "user_mentions", mentions, "urls", urls);
            m.put("entities", e);
            if (!original.media.isEmpty()) {
                List<Object> all = new ArrayList<>();
                for (int k = 0; k < original.media.size(); k++) all.add(mediaJson(original, original.media.get(k), k + 1, full, false));
                e.put("media", List.of(mediaJson(original, original.media.get(0), 1, full, true)));
                m.put("extended_entities", Json.obj("media", all));
            }
        }
        // source is plain text here; Twitter gives an HTML anchor naming the posting client.
        m.putAll(Json.obj("source", "Twitter stand-in", "in_reply_to_status_id", t.replyTo, "in_reply_to_status_id_str", t.replyTo == null ? null : String.valueOf(t.replyTo),
                "in_reply_to_user_id", reply == null ? null : reply.user, "in_reply_to_user_id_str", reply == null ? null : String.valueOf(reply.user),
                "in_reply_to_screen_name", reply == null ? null : store.users.get(reply.user).screenName,
                "user", trimUser ? Json.obj("id", author.id, "id_str", String.valueOf(author.id)) : userJson(author, me, true),
                "is_quote_status", original.attachmentUrl != null));
        if (t.retweetOf != null) m.put("retweeted_status", tweetJson(original, me, extended, trimUser, entities));
        m.putAll(Json.obj("retweet_count", store.retweetCount(original), "favorite_count", store.favoriteCount(original),
                "favorited", store.users.get(me).likes.contains(original.id), "retweeted", store.retweetedBy(original, me)));
        if (!original.media.isEmpty()) m.put("possibly_sensitive", false);
        // lang is always en here; Twitter sets a detected BCP 47 tag, or und when it cannot tell.
        m.put("lang", "en");
        return m;
    }

    /** One media entity; entities.media (inEntities) shows the first one as a photo, like Twitter. */
    private Map<String, Object> mediaJson(Tweet t, Store.Media media, int n, String full, boolean inEntities) {
        boolean photo = media.type.equals("photo");
        String image = baseUrl() + "media/" + media.id + "." + (photo ? media.format : "jpg"), link = mediaLink(t);
        int at = full.lastIndexOf(link);
        Map<String, Object> sizes = Json.obj("thumb", Json.obj("w", 150, "h", 150, "resize", "crop"));
        for (String s : new String[] {"large", "medium", "small"}) {
            int[] wh = fit(media, s);
            sizes.put(s, Json.obj("w", wh[0], "h", wh[1], "resize", "fit"));
        }
        Map<String, Object> m = Json.obj("id", media.id, "id_str", String.valueOf(media.id), "indices", List.of(at, at + link.length()),
                "media_url", image, "media_url_https", image, "url", link, "display_url", "pic.twitter.com/" + t.id,
                "expanded_url", "https://twitter.com/" + store.users.get(t.user).screenName + "/status/" + t.id
                        + (media.type.equals("video") ? "/video/" : "/photo/") + n,
                "type", inEntities ? "photo" : media.type, "sizes", sizes);
        if (!photo && !inEntities) {
            int g = gcd(media.w, media.h);
            Map<String, Object> info = Json.obj("aspect_ratio", List.of(media.w / g, media.h / g));
            if (media.type.equals("video")) info.put("duration_millis", media.durationMillis);
            String mp4 = baseUrl() + "media/" + media.id;
            // Only MP4 variants are listed; Twitter also lists an HLS playlist
            // (application/x-mpegURL) that has no bitrate.
            info.put("variants", media.type.equals("video")
                    ? List.of(Json.obj("bitrate", 2176000, "content_type", "video/mp4", "url", mp4 + ".mp4"),
                            Json.obj("bitrate", 256000, "content_type", "video/mp4", "url", mp4 + "_360.mp4"))
                    : List.of(Json.obj("bitrate", 0, "content_type", "video/mp4", "url", mp4 + ".mp4")));
            m.put("video_info", info);
        }
        return m;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? Math.max(a, 1) : gcd(b, a % b);
    }

    /** Twitter's named sizes: thumb 150x150, small/medium/large fit in 680/1200/2048. */
    private static int[] fit(Store.Media media, String size) {
        if ("thumb".equals(size)) return new int[] {150, 150};
        int max = "small".equals(size) ? 680 : "medium".equals(size) ? 1200 : 2048;
        double f = Math.min(1.0, max / (double) Math.max(media.w, media.h));
        return new int[] {(int) Math.round(media.w * f), (int) Math.round(media.h * f)};
    }

    // ---- media bytes

    private Reply media(Req req) {
        Matcher m = MEDIA.matcher(req.path);
        if (m.matches()) {
            Store.Media media = store.media.get(Long.valueOf(m.group(1)));
            String ext = m.group(3);
            boolean photo = media != null && media.type.equals("photo"), low = m.group(2) != null;
            if (media != null && !photo && ext.equals("mp4") && (!low || media.type.equals("video"))) {
                return new Reply(200, "video/mp4", video(media.id, low ? 1024 : 4096));
            }
            if (media != null && !low && ext.equals(photo ? media.format : "jpg")) {
                int[] wh = fit(media, m.group(4));
                return new Reply(200, ext.equals("png") ? "image/png" : "image/jpeg", image(ext, wh[0], wh[1], media.color));
            }
        }
        m = AVATAR.matcher(req.path);
        if (m.matches() && store.users.containsKey(Long.valueOf(m.group(1)))) {
            String size = Objects.requireNonNullElse(m.group(2), "");
            int side = size.equals("mini") ? 24 : size.equals("normal") ? 48 : size.equals("bigger") ? 73 : 400;
            String ext = m.group(3);
            return new Reply(200, ext.equals("png") ? "image/png" : "image/jpeg",
                    image(ext, side, side, store.users.get(Long.valueOf(m.group(1))).color));
        }
        throw notFound();
    }

    /** A real image, painted in one solid colour. */
    private byte[] image(String ext, int w, int h, String color) {
        return images.computeIfAbsent(ext + w + "x" + h + color, k -> {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, ext.equals("png") ? "png" : "jpeg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** A small MP4-typed payload: an ftyp box and a free box of bytes derived from the media id. */
    private static byte[] video(long id, int size) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + size);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + size).put("free".getBytes(StandardCharsets.US_ASCII));
        for (int k = 0; k < size; k++) b.put((byte) (id * 31 + k));
        return b.array();
    }
}
