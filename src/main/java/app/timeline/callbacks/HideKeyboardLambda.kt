/*
 * Hides the soft keyboard for the fragment's host activity when invoked with Unit, so it fits
 * anywhere a (Unit) -> Unit callback is expected.
 */
package app.timeline.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment

class HideKeyboardLambda(private val fragment: FriendListFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.activity?.apply {
            // Falls back from the fragment's view to the focused view, then to the decor view, so
            // a window token exists whenever the activity does.
            val view = fragment.view ?: this.currentFocus ?: this.window.decorView
            (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
