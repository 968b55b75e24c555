/*
 * Marks a Retrofit method whose response ApiConverterFactory decodes as a form body; runtime
 * retention lets the factory detect it.
 */
package app.tweet.media.datasource.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FormBody {
}
