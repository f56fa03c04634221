/*
 * Pads views clear of the system bars whenever window insets arrive. targetView gets the top inset
 * added to topPadding, and each view in bottomPaddedViews gets the bottom inset added to its
 * stored base padding. Each view's padding is computed from these fixed base values, not from its
 * current padding, so repeated inset dispatches do not keep adding up. bottomPaddings must hold an
 * entry for every bottom view, or getValue throws.
 */
package app.settings.actions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener(
    val targetView: View,
    val topPadding: Int,
    val bottomPaddedViews: Array<View>,
    viewCount: Int,
    val bottomPaddings: LinkedHashMap<View, Number>,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Example: a topPadding of 16 and a top inset of 24 give a top padding of 40 on every
        // dispatch.
        targetView.setPadding(
            targetView.paddingLeft,
            topPadding + systemInsets.top,
            targetView.paddingRight,
            targetView.paddingBottom,
        )
        // Each view keeps its original bottom padding plus the system bar inset.
        bottomPaddedViews.forEach { bottomView ->
            bottomView.setPadding(
                bottomView.paddingLeft,
                bottomView.paddingTop,
                bottomView.paddingRight,
                bottomPaddings.getValue(bottomView).toInt() + systemInsets.bottom,
            )
        }
        // The insets are returned unconsumed, so views further down the hierarchy still receive
        // them.
        return windowInsets
    }
}
