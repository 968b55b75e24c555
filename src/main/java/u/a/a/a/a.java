package u.a.a.a;

/** String concatenation helper the shrinker outlined from the mapper's error messages. */
public final class a {

    private a() {
    }

    /** prefix followed by the text of value (as "" + value gives it). */
    public static String l(String prefix, Object value) {
        return prefix + value;
    }
}
