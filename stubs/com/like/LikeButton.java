// Stands in for LikeButton (com.github.jd-alexander:likebutton, not served here).
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A round toggle: a click flips liked and tells the listener; drawn as a solid pink (liked) or grey (not liked) disc. */
public class LikeButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach View here; the library reads its icon type, size, colours and drawables
     * from them.
     */
    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /** Sets the state without telling the listener; null counts as not liked. */
    public void setLiked(Boolean status) {
        liked = Boolean.TRUE.equals(status);
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        listener = likeListener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        // No animation plays here; the library bursts a circle and dots when liked.
        liked = !liked;
        invalidate();
        if (listener == null) return;
        if (liked) listener.liked(this);
        else listener.unLiked(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(liked ? 0xFFE0245E : 0xFFAAB8C2);
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
