/*
 * Pads the root by the system bars' top and bottom insets each time insets arrive, keeping its
 * left and right padding and returning the insets unchanged.
 */
package app.debug

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class SystemBarsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        root.setPadding(root.paddingLeft, systemBars.top, root.paddingRight, systemBars.bottom)
        return insets
    }
}
