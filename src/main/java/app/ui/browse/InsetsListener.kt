package app.ui.browse

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the toolbar's top by the status bar, and the root's sides and bottom by the system bars (or
 * the keyboard, when it is taller), starting each time from the paddings the layout gave them.
 */
class InsetsListener(
    private val toolbar: View,
    private val baseTop: Int,
    private val root: View,
    private val baseLeft: Int,
    private val baseRight: Int,
    private val baseBottom: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        toolbar.setPadding(toolbar.paddingLeft, baseTop + bars.top, toolbar.paddingRight, toolbar.paddingBottom)
        root.setPadding(baseLeft + bars.left, root.paddingTop, baseRight + bars.right, baseBottom + maxOf(bars.bottom, ime.bottom))
        return insets
    }
}
