/*
 * Picks a response-body converter for Retrofit from the annotations on the service method.
 * @FormBody gets a form-body converter and @Json gets Moshi's JSON converter. Anything else
 * returns null, so Retrofit moves on to its next registered factory. Both converters are built
 * from the Moshi instance passed to the constructor.
 */
package app.tweet.media.datasource.api;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ApiConverterFactory extends Converter.Factory {
  public final FormBodyConverterFactory formBodyFactory;
  public final MoshiConverterFactory jsonFactory;

  public ApiConverterFactory(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.formBodyFactory = new FormBodyConverterFactory(moshi);
    this.jsonFactory = MoshiConverterFactory.create(moshi);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(annotations, "annotations");
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    // Annotations are checked in array order and the first FormBody or Json found decides, so a
    // method carrying both uses whichever comes first.
    for (Annotation annotation : annotations) {
      if (annotation instanceof FormBody) {
        return new FormBodyConverterFactory.FormResponseConverter<>(this.formBodyFactory, type);
      } else if (annotation instanceof Json) {
        return jsonFactory.responseBodyConverter(type, annotations, retrofit);
      }
    }
    return null;
  }
}
