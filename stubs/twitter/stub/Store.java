// Stand-in for the Twitter REST API v1.1, used by the tests and the start command: the in-memory
// store of users, tweets with media, lists, friends, likes and OAuth tokens, seeded from seed.json.
package twitter.stub;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds users, tweets, media, lists and tokens in maps keyed by id or by token string. The private
 * constructor fills them once from the map that Json.parse gives for the seed, so load() is the
 * only way to get a Store from outside this class. A missing seed number becomes 0, a missing
 * string takes the fallback it is given, and every seeded token is an access token. Favorite and
 * retweet counts are not stored: each call recounts them by scanning every user's likes or every
 * tweet. Tweets sit in a TreeMap, so they stay ordered by id.
 */
final class Store {
    static final class User {
        long id, created;
        String screenName, name, description, color;
        boolean verified;
        final List<Long> friends = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static final class Media {
        long id, durationMillis;
        String type, color, format;
        int w, h;
    }

    static final class Tweet {
        long id, user, at, extraFavs;
        String text, attachmentUrl;
        Long retweetOf, replyTo;
        final List<Media> media = new ArrayList<>();
    }

    static final class TwList {
        long id, owner, created;
        String name, slug, description;
        final List<Long> members = new ArrayList<>();
        final List<Long> subscribers = new ArrayList<>();
    }

    static final class Token {
        final String secret;
        long user;
        final boolean access;
        String callback, verifier;

        Token(String secret, long user, boolean access) {
            this.secret = secret;
            this.user = user;
            this.access = access;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final TreeMap<Long, Tweet> tweets = new TreeMap<>();
    final Map<Long, TwList> lists = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<Long, Media> media = new LinkedHashMap<>();
    /** The user the authorize page signs in when it is given no screen_name. */
    long signInUser;
    private final SecureRandom random = new SecureRandom();

    /** Reads the seed from the given file, else seed.json next to this class or under stubs/. */
    static Store load(Path seed) throws IOException {
        String text;
        if (seed != null) {
            text = Files.readString(seed);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        : Files.readString(Paths.get("stubs", "twitter", "stub", "seed.json"));
            }
        }
        return new Store((Map<?, ?>) Json.parse(text));
    }

    private Store(Map<?, ?> seed) {
        signInUser = num(seed, "signin");
        for (Map<?, ?> m : maps(seed, "users")) {
            User u = new User();
            u.id = num(m, "id");
            u.screenName = str(m, "screen_name", null);
            u.name = str(m, "name", u.screenName);
            u.description = str(m, "description", "");
            u.color = str(m, "color", "#808080");
            u.created = num(m, "created");
            u.verified = Boolean.TRUE.equals(m.get("verified"));
            u.friends.addAll(longs(m, "friends"));
            u.likes.addAll(longs(m, "likes"));
            users.put(u.id, u);
        }
        for (Map<?, ?> m : maps(seed, "tweets")) {
            Tweet t = new Tweet();
            t.id = num(m, "id");
            t.user = num(m, "user");
            t.at = num(m, "at");
            t.text = str(m, "text", "");
            t.extraFavs = num(m, "favs");
            t.retweetOf = m.get("retweet_of") == null ? null : num(m, "retweet_of");
            t.replyTo = m.get("reply_to") == null ? null : num(m, "reply_to");
            for (Map<?, ?> mediaSeed : maps(m, "media")) {
                Media item = new Media();
                item.id = num(mediaSeed, "id");
                item.type = str(mediaSeed, "type", "photo");
                item.color = str(mediaSeed, "color", "#808080");
                item.format = str(mediaSeed, "format", "jpg");
                item.w = (int) num(mediaSeed, "w");
                item.h = (int) num(mediaSeed, "h");
                item.durationMillis = num(mediaSeed, "duration_millis");
                t.media.add(item);
                media.put(item.id, item);
            }
            tweets.put(t.id, t);
        }
        for (Map<?, ?> m : maps(seed, "lists")) {
            TwList l = new TwList();
            l.id = num(m, "id");
            l.owner = num(m, "owner");
            l.created = num(m, "created");
            l.name = str(m, "name", null);
            l.slug = str(m, "slug", null);
            l.description = str(m, "description", "");
            l.members.addAll(longs(m, "members"));
            l.subscribers.addAll(longs(m, "subscribers"));
            lists.put(l.id, l);
        }
        for (Map<?, ?> m : maps(seed, "tokens")) {
            tokens.put(str(m, "token", null), new Token(str(m, "secret", null), num(m, "user"), true));
        }
    }

    private static long num(Map<?, ?> m, String key) {
        return m.get(key) == null ? 0 : ((Number) m.get(key)).longValue();
    }

    private static String str(Map<?, ?> m, String key, String fallback) {
        return m.get(key) == null ? fallback : (String) m.get(key);
    }

    private static List<Long> longs(Map<?, ?> m, String key) {
        List<Long> l = new ArrayList<>();
        if (m.get(key) != null) for (Object x : (List<?>) m.get(key)) l.add(((Number) x).longValue());
        return l;
    }

    private static List<Map<?, ?>> maps(Map<?, ?> m, String key) {
        List<Map<?, ?>> l = new ArrayList<>();
        if (m.get(key) != null) for (Object x : (List<?>) m.get(key)) l.add((Map<?, ?>) x);
        return l;
    }

    /** A random string of letters and digits, so that it needs no percent-encoding. */
    String randomToken(int length) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < length; k++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    User userByName(String screenName) {
        for (User u : users.values()) if (u.screenName.equalsIgnoreCase(screenName)) return u;
        return null;
    }

    /** The tweet a like or a retweet count refers to: the original of a retweet. */
    Tweet original(Tweet t) {
        return t.retweetOf != null && tweets.containsKey(t.retweetOf) ? tweets.get(t.retweetOf) : t;
    }

    long favoriteCount(Tweet t) {
        long n = t.extraFavs;
        for (User u : users.values()) if (u.likes.contains(t.id)) n++;
        return n;
    }

    long retweetCount(Tweet t) {
        return tweets.values().stream().filter(x -> Long.valueOf(t.id).equals(x.retweetOf)).count();
    }

    boolean retweetedBy(Tweet t, long user) {
        return tweets.values().stream().anyMatch(x -> x.user == user && Long.valueOf(t.id).equals(x.retweetOf));
    }
}
