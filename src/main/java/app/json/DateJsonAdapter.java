/*
 * Reads and writes Moshi Date values in the pattern weekday, month, day, time, zone, year, using
 * one shared formatter.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter to convert between date string and Date object.
 */
public final class DateJsonAdapter extends JsonAdapter<Date> {
    /**
     * Locale.ENGLISH keeps weekday and month names in English whatever the device locale;
     * SimpleDateFormat keeps mutable state, and each use here sits inside a block locked on the
     * adapter.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        synchronized (this) {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Moshi's nextString throws if the next token is not a string or number, so a JSON
            // null does not become a null Date here.
            String dateStr = reader.nextString();
            Date date = null;
            // On a parse failure the exception goes to Timber.e and null is returned instead of
            // throwing.
            try {
                date = dateFormat.parse(dateStr);
            } catch (ParseException ex) {
                Timber.e(ex);
            }
            return date;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        synchronized (this) {
            Intrinsics.checkNotNullParameter(writer, "writer");
            if (value != null) {
                writer.value(dateFormat.format(value));
            }
        }
    }
}
