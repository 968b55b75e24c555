/*
 * Turns a form-encoded HTTP answer into an object of a given type. FormResponseConverter splits
 * the body on '&' and '=' and URL-decodes each side into an insertion-ordered map. It then renames
 * keys that match a field's @Json name to that field's own name, and lets the shared Moshi
 * instance map the resulting map onto the type.
 */
package app.tweet.media.datasource.api;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads an application/x-www-form-urlencoded answer (the OAuth token steps) into the method's
 * return type: the pairs become a JSON object that Moshi maps onto the type.
 */
public final class FormBodyConverterFactory {
    public final Moshi moshi;

    public FormBodyConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static final class FormResponseConverter<T> implements Converter<ResponseBody, T> {
        private final FormBodyConverterFactory factory;
        private final Type type;

        public FormResponseConverter(FormBodyConverterFactory factory, Type type) {
            this.factory = factory;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody body) throws IOException {
            Map<String, Object> fields = new LinkedHashMap<>();
            try {
                // Example: "a=1&b=x%20y&c" gives {a: "1", b: "x y", c: ""}. A repeated name keeps
                // its last value, and "a=b=c" splits at the first '=' into a and "b=c".
                for (String pair : body.string().trim().split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            } finally {
                // The body is closed even when reading or decoding throws.
                body.close();
            }
            // A field's @Json(name = ...) names its form key; the adapter reads it under the field's name.
            for (Field field : Types.getRawType(type).getDeclaredFields()) {
                // Only fields declared on the raw type itself are scanned, not inherited ones, and
                // only keys actually present in the form are moved.
                com.squareup.moshi.Json key = field.getAnnotation(com.squareup.moshi.Json.class);
                if (key != null && fields.containsKey(key.name())) {
                    fields.put(field.getName(), fields.remove(key.name()));
                }
            }
            return factory.moshi.<T>adapter(type).fromJsonValue(fields);
        }
    }
}
