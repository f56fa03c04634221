/*
 * Whenever window insets are applied, this stores the system bar and cutout insets on the controls
 * panel and lays the panel out again at its current size.
 */
package com.melrelio.app.ui.player

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PlayerInsetsListener(val panel: PlayerControlsView) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Status bars, navigation bars, caption bar and display cutout
        val typeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        // Ignoring visibility keeps these values unchanged while the bars are hidden.
        panel.systemInsets = insets.getInsetsIgnoringVisibility(typeMask)

        panel.updateLayoutForInsets(panel.width, panel.height)
        // The insets are returned unconsumed, so they still pass on to other listeners.
        return insets
    }
}
