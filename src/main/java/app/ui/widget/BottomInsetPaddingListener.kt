/*
 * Applies window insets to a view by raising its bottom padding to the system-bar inset, and
 * returns the insets unchanged for further dispatch.
 */
package app.ui.widget

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class BottomInsetPaddingListener(
    val extraBottomPadding: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Replaces the bottom padding rather than adding to it, so repeated dispatches don't
        // stack; e.g. 16 + 48 gives 64.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, extraBottomPadding + bottom)
        return insets
    }
}
