package app.iptv.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Base activity that draws edge to edge and keeps the system bar icons readable for the
 * current day/night mode, re-applying that whenever the window regains focus.
 */
abstract class StatusBarThemeActivity : AppCompatActivity() {
    /**
     * Uses dark status and navigation bar icons unless night mode is on, through both the
     * legacy system UI flags and [WindowInsetsControllerCompat].
     */
    @Suppress("DEPRECATION")
    fun applyStatusBarTheme() {
        // Any mode other than night-yes, including undefined, counts as light and gets dark icons.
        val useDarkIcons = (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        // The light flags are OR-ed in or masked out, so the other system UI flags keep their
        // values.
        window.decorView.systemUiVisibility = if (useDarkIcons) {
            window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.decorView.systemUiVisibility and
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
        }
        // The same appearance is also set through the compat controller, not only the legacy
        // flags.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = useDarkIcons
            isAppearanceLightNavigationBars = useDarkIcons
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    final override fun onResume() {
        super.onResume()
        // Posted so it runs after the work already queued on the main thread during resume.
        window.decorView.post(::applyStatusBarTheme)
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied each time focus comes back; losing focus changes nothing.
        if (hasFocus) applyStatusBarTheme()
    }
}
