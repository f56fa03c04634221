package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Lets a scrolling view's content run under the navigation bar: the view keeps its own bottom
 * padding plus the system bars' bottom inset, and draws its content into that padding.
 */
object ScrollViewInsetsApplier {
    fun apply(view: View) {
        val baseBottom = view.paddingBottom
        (view as? ViewGroup)?.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = baseBottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
