/*
 * Turns a tap on an image into a play request passing Unit. The callback is read from the adapter
 * on every tap rather than captured, so reassigning onPlayRequested later takes effect.
 */
package app.media.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageClickListener implements View.OnClickListener {
    public final MediaDetailsAdapter adapter;

    @Override
    public final void onClick(View view) {
        Function1<Unit, Unit> onPlayRequested = adapter.onPlayRequested;
        // Image taps forward to onPlayRequested. The check skips the call if the callback is null.
        if (onPlayRequested != null) {
            onPlayRequested.invoke(Unit.INSTANCE);
        }
    }

    public ImageClickListener(MediaDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
