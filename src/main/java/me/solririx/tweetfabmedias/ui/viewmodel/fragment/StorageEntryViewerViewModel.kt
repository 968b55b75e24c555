/*
 * Turns a finished swipe-back gesture into the one-shot closeEvent, which fires only when the
 * swipe ends with the view closed.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import android.view.View
import androidx.lifecycle.ViewModel
import com.gw.swipeback.SwipeBackLayout
import app.event.SingleLiveEvent

class StorageEntryViewerViewModel : ViewModel() {
    /**
     * 画面を閉じるイベント
     */
    val closeEvent = SingleLiveEvent<Unit>()

    /**
     * スワイプで画面が閉じられたことを [closeEvent] で通知するリスナーです
     */
    val swipeListener = object : SwipeBackLayout.OnSwipeBackListener {
        override fun onViewSwipeFinished(v: View?, isClosed: Boolean) {
            if (isClosed) {
                closeEvent.value = Unit
            }
        }

        // Intermediate positions during the swipe are ignored.
        override fun onViewPositionChanged(v: View?, fraction: Float, swipeBackFactor: Float) {
        }
    }
}
