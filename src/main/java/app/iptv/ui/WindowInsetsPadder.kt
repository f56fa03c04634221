/*
 * Pads the view with fixed left and right values, no top padding, and bottom padding that follows
 * the navigation bar or keyboard.
 */
package app.iptv.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPadder(
        private val left: Int,
        private val right: Int,
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Combined types give the union of both insets, so the bottom padding is whichever of
            // navigation bar or keyboard is taller.
            v.setPadding(this.left, 0, this.right, insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()).bottom)
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
