/*
 * Replaces LinkMovementMethod's link handling on touch down and up. The touch is mapped to a
 * character offset, and the first URLSpan at that offset is looked up. On down the span is
 * highlighted as a selection; on up its URL is parsed and handed to listener instead of being
 * opened. A touch outside any link clears the selection, and every other action goes to the
 * superclass.
 */
package ui.widget;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class UrlLinkMovementMethod extends LinkMovementMethod {

    public UrlClickListener listener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removing the padding and adding the scroll converts view coordinates into the text
            // layout's coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // The offset is the character nearest x on that line, so a touch past the end of a
            // line maps to its last character.
            int off = layout.getOffsetForHorizontal(line, x);
            URLSpan[] spans = buffer.getSpans(off, off, URLSpan.class);
            Intrinsics.checkNotNullExpressionValue(spans, "buffer.getSpans(off, off, URLSpan::class.java)");

            // Where spans overlap, only the first one returned is used.
            URLSpan link = ArraysKt.firstOrNull(spans);
            if (link != null) {
                if (action == MotionEvent.ACTION_UP) {
                    Uri uri = Uri.parse(link.getURL());
                    // With no listener the tap is still consumed, so nothing happens.
                    if (listener != null) {
                        Intrinsics.checkNotNullExpressionValue(uri, "uri");
                        listener.onUrlClicked(uri);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link),
                            buffer.getSpanEnd(link));
                }
                // Returning true consumes the event, so the superclass never runs its own click
                // handling for this link.
                return true;
            } else {
                // The touch falls through to the superclass with the link highlight cleared.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Receives the parsed URI of the tapped link on touch up.
     */
    public interface UrlClickListener {
        void onUrlClicked(Uri uri);
    }
}
