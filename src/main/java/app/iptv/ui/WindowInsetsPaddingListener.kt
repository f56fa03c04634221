package app.iptv.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Applies the bottom navigation-bar and IME inset as bottom padding and passes insets through. */
class WindowInsetsPaddingListener(
    private val paddingLeft: Int,
    private val paddingRight: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()).bottom
        // Top padding is always forced to 0, and the view's own bottom padding is replaced by the
        // inset. Insets are returned unconsumed so children still receive them.
        v.setPadding(paddingLeft, 0, paddingRight, bottomInset)
        return insets
    }
}
