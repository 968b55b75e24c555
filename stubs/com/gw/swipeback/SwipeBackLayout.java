// Stands in for SwipeBackLayout (com.gongwen:swipeback, not served here).
package com.gw.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Holds one content child that can be dragged up or down. Released past half its height (or flung),
 * it slides out; otherwise it slides back. The listener hears each move and the end of each slide.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float SWIPE_BACK_FACTOR = 0.5f;
    private final ViewDragHelper dragHelper;
    private final float flingVelocity;
    private OnSwipeBackListener listener;
    private int restTop;
    private int dragTop;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes reach only FrameLayout here; the library also reads its own, such as direction
     * mode and swipe-back factor, from attrs.
     */
    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flingVelocity = 2000 * getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setSwipeBackListener(OnSwipeBackListener swipeBackListener) {
        listener = swipeBackListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) return;
        restTop = getChildAt(0).getTop();
        // A layout pass during or after a drag keeps the child where the drag left it.
        getChildAt(0).offsetTopAndBottom(dragTop);
    }

    /** Told while the child moves and when it has come to rest. */
    public interface OnSwipeBackListener {
        /** fraction: how far the child is out (0 to 1); swipeBackFactor: the fraction past which a release slides it out. */
        void onViewPositionChanged(View view, float fraction, float swipeBackFactor);

        /** isEnd: true when the child has slid out, false when it is back in place. */
        void onViewSwipeFinished(View view, boolean isEnd);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getChildAt(0);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A child that can still scroll that way keeps the gesture until a drag has begun.
            if (dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING && child.canScrollVertically(dy > 0 ? -1 : 1)) {
                return child.getTop();
            }
            return Math.max(-getHeight(), Math.min(getHeight(), top));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal moves are pinned and drags work both up and down; the library swipes only
            // in the one direction chosen by setDirectionMode.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragTop = top - restTop;
            if (listener != null && getHeight() > 0) {
                listener.onViewPositionChanged(changedView, Math.abs(dragTop) / (float) getHeight(), SWIPE_BACK_FACTOR);
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            boolean down = dragTop > 0;
            boolean out = Math.abs(dragTop) >= getHeight() * SWIPE_BACK_FACTOR
                    || (Math.abs(yvel) > flingVelocity && (yvel > 0) == down && dragTop != 0);
            int target = restTop + (out ? (down ? getHeight() : -getHeight()) : 0);
            dragHelper.settleCapturedViewAt(child.getLeft(), target);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && listener != null && getChildCount() > 0) {
                listener.onViewSwipeFinished(getChildAt(0), dragTop != 0);
            }
        }
    }
}
