package app.actions

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.melrelio.app.MainActivity

/**
 * The system splash leaves at once: on a fresh start MainActivity's own overlay (HintOverlay)
 * already covers the window, and after a recreation there is nothing to hand over.
 */
class SplashExitListener(
    private val activity: MainActivity,
) : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        splashScreenViewProvider.remove()
        activity.updateSystemBarAppearance()
    }
}
