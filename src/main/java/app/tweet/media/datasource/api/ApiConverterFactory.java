package app.tweet.media.datasource.api;

import c0.b0_2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import z.m0;

/**
 * Chooses a response converter from the method annotations. The first FormBody or Json annotation
 * found decides. Returns null when neither is present, meaning this factory does not handle the
 * type.
 */
public final class ApiConverterFactory extends c0.h.a {
  public final FormBodyConverterFactory moshiConverter;
  public final c0.g0.a.a jsonFactory;

  public ApiConverterFactory(Moshi moshi) {
    super();
    g.x.c.j.e(moshi, "moshi");
    this.moshiConverter = new FormBodyConverterFactory(moshi);
    this.jsonFactory = new c0.g0.a.a(moshi, false, false, false);
  }

  @Override
  public c0.h<m0, ?> b(Type type, Annotation[] annotations, b0_2 retrofit) {
    g.x.c.j.e(type, "type");
    g.x.c.j.e(annotations, "annotations");
    g.x.c.j.e(retrofit, "retrofit");
    // Annotations are checked in array order, so if both are present the earlier one wins.
    for (Annotation annotation : annotations) {
      if (annotation instanceof FormBody) {
        FormBodyConverterFactory converterFactory = this.moshiConverter;
        Objects.requireNonNull(converterFactory);
        g.x.c.j.e(type, "type");
        g.x.c.j.e(annotations, "annotations");
        g.x.c.j.e(retrofit, "retrofit");
        return new FormBodyConverterFactory.FormResponseConverter<>(converterFactory, type);
      } else if (annotation instanceof Json) {
        JsonAdapter<Object> jsonAdapter = jsonFactory.a.adapter(type, c0.g0.a.a.c(annotations));
        return new c0.g0.a.c(jsonAdapter);
      }
    }
    return null;
  }
}
