/*
 * A base activity that draws edge to edge and keeps system bar icon contrast matched to the day or
 * night theme. The update runs on resume, posted to the decor view, and again whenever the window
 * gains focus. It writes both the legacy visibility flags and the compat insets controller.
 */
package app.iptv.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

internal abstract class BaseThemedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    /**
     * Final, so subclasses cannot drop the resume-time bar update.
     */
    final override fun onResume() {
        super.onResume()
        window.decorView.post { updateSystemBarsForTheme() }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) updateSystemBarsForTheme()
    }

    fun updateSystemBarsForTheme() {
        // Light system bar icons are wanted whenever the night theme is not active
        val isLightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        window.decorView.systemUiVisibility =
            if (isLightMode) {
                window.decorView.systemUiVisibility or (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                // Clears only the two light-bar bits and keeps any other visibility flags set.
                window.decorView.systemUiVisibility and (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLightMode
        controller.isAppearanceLightNavigationBars = isLightMode
    }
}
