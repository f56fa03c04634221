/*
 * Pads the header's top by the system bars' top inset and each bottom view's bottom by the bottom
 * inset. Both are added to fixed base values rather than to the current padding, so repeated inset
 * passes don't accumulate.
 */
package app.releasenotes

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.LinkedHashMap

class InsetsPaddingListener(private val headerView: View, private val baseTopPadding: Int, private val bottomViews: Array<View>, baseBottom: Int, private val bottomPaddings: LinkedHashMap<View, Int>) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        headerView.setPadding(headerView.paddingLeft, baseTopPadding + systemBars.top, headerView.paddingRight, headerView.paddingBottom)
        bottomViews.forEach { targetView ->
            val originalPadding = bottomPaddings.getValue(targetView)
            val targetHeight = originalPadding + systemBars.bottom
            targetView.setPadding(targetView.paddingLeft, targetView.paddingTop, targetView.paddingRight, targetHeight)
        }
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}
