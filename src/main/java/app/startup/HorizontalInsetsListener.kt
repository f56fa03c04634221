/*
 * Pads MainActivity's content layout by the left and right system bar insets only, keeping top and
 * bottom padding at 0.
 */
package app.startup

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melrelio.app.MainActivity

class HorizontalInsetsListener ( private val activity: MainActivity): OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val horizontalInsets = WindowInsetsCompat.Type.systemBars()
        val insetsCompat: Insets = insets.getInsets(horizontalInsets)
        activity.binding.contentLayout.setPadding(
            insetsCompat.left,
            0,
            insetsCompat.right,
            0
        )
        // The insets are returned unconsumed, so child views still receive the full set including
        // top and bottom.
        return insets
    }

}
