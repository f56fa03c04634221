/*
 * Click callback whose integer mode picks the action. Mode 0 navigates a PlayerController to
 * settings, mode 1 finishes a chart list activity, and any other value opens the library
 * preference screen from a SettingsFragment. The target is cast unchecked per mode, so a target
 * that does not match its mode throws ClassCastException.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.panorama.HomePanoramaChartListActivity
import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

internal class NavigationClickAction(
    private val target: View.OnCreateContextMenuListener,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                (target as PlayerController).navigateTo("settings")
            }
            1 -> {
                (target as HomePanoramaChartListActivity).finish()
            }
            else -> {
                val fragment = target as SettingsFragment
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, LibraryPreferenceActivity::class.java))
            }
        }
    }
}
