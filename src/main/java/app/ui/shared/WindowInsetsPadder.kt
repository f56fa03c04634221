/*
 * Applies system bar insets as padding. paddedView's top padding becomes its base top plus the top
 * inset. Each bottom view's bottom padding becomes its recorded padding plus the bottom inset.
 */
package app.ui.shared

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPadder(
    private val paddedView: View,
    private val baseTopPadding: Int,
    private val bottomViews: Array<out View>,
    private val bottomPaddings: LinkedHashMap<View, Int>
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, a base of 8 with a 24 px status bar gives 32, and this is recomputed from
        // the base on every dispatch.
        val topPad = baseTopPadding + insets.top
        paddedView.setPadding(paddedView.paddingLeft, topPad, paddedView.paddingRight, paddedView.paddingBottom)

        for (child in bottomViews) {
            // getValue throws if a view has no recorded padding, so the map must cover every view
            // in bottomViews.
            val origBottom = bottomPaddings.getValue(child)
            val bottomPad = origBottom + insets.bottom
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, bottomPad)
        }
        return windowInsets
    }
}
