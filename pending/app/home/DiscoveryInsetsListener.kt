/*
 * Sets the fragment's status bar spacer height to the top system-bar inset whenever insets are
 * applied, and returns the insets unchanged so other views still get them.
 */
package app.home

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melrelio.app.ui.home.discover.DiscoveryFragment

class DiscoveryInsetsListener(private val fragment: DiscoveryFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val spacer = fragment.binding.statusBarSpacer
        spacer.layoutParams = spacer.layoutParams.apply {
            height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        }
        return insets
    }
}
