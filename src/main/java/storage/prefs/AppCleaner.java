/*
 * Holds a shared Moshi instance with Kotlin reflection support and opens the private
 * "serializable" SharedPreferences file. clearListsSortIds uses that file to remove the saved
 * lists sort ids.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AppCleaner {
    public static final Moshi moshi = new Moshi.Builder()

            .add(new KotlinJsonAdapterFactory())
            .build();

    public static final void clearListsSortIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        getPreferences(context)
                .edit()
                .remove("lists_sort_ids")
                .apply();
    }

    public static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("serializable", Context.MODE_PRIVATE);
    }
}
