/*
 * Sets a view's bottom padding to a fixed base plus the system bars' bottom inset and leaves the
 * other sides alone.
 */
package app.ui.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class BottomInsetListener(private val bottomPadding: Int) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding + bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
