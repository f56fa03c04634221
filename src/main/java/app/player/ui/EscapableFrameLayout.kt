package app.player.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

// Lets the owner cancel an upward focus move that finds no other target.
class EscapableFrameLayout(context: Context) : FrameLayout(context) {
    var onFocusUpEscape: (() -> Boolean)? = null

    override fun focusSearch(focused: View, direction: Int): View? {
        val result = super.focusSearch(focused, direction)
        // The owner is asked only for FOCUS_UP and only when the search found nothing or stayed on
        // the same view.
        if (
            direction == View.FOCUS_UP &&
            (result == null || result === focused) &&
            onFocusUpEscape?.invoke() == true
        ) {
            // Returning null here keeps focus where it is; a null callback or a false result keeps
            // the default search result.
            return null
        }
        return result
    }
}
