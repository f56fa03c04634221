/*
 * When the splash screen exits, this code animates the splash icon and fades out the splash view.
 * Which path runs depends on whether the activity's launch screen exists and is active. If it is
 * active, the icon is moved and scaled onto the launch logo's on-screen position while the view
 * fades over 360 ms, and the fade ends with a SplashFadeEndAction. Otherwise the icon grows
 * slightly, the view fades over 260 ms and a SplashExitEndAction runs. In both paths, if the icon
 * view cannot be read, only the icon animation is skipped and the fade still runs.
 */
package com.melrelio.app

import android.graphics.Matrix
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.splashscreen.SplashScreenViewProvider
import app.startup.DeferredAction
import app.startup.SplashExitEndAction
import app.startup.SplashFadeEndAction

/**
 * 封装启动页退出逻辑：主 UI 就绪后复用系统图标坐标，把 splash 图标缩放到顶部 logo。
 */
class SplashExitAnimator(private val activity: MainActivity) {
    fun onSplashScreenExit(provider: SplashScreenViewProvider) {
        val ui = activity.launchScreen
        if (ui != null && ui.active) {
            // onEnd is created outside the icon block, so the fade end action gets it even when no
            // icon is available.
            val onEnd = DeferredAction(0, activity)
            // Reading iconView can throw; runCatching turns that into null, so the icon animation
            // is skipped but the fade below still runs.
            runCatching {
                provider.iconView
            }.getOrNull()?.let { splashIcon ->
                val launchLogo: ImageView = ui.binding.launchLogo
                val matrixValues = FloatArray(9)
                val imageMatrix: Matrix = launchLogo.imageMatrix
                // Index 0 of the matrix values is the horizontal scale, which sets the target size
                // used below.
                imageMatrix.getValues(matrixValues)
                // Logo anchor point in drawable coordinates, mapped into view coordinates
                val logoCenter = floatArrayOf(216.5f, 196.5f)
                launchLogo.imageMatrix.mapPoints(logoCenter)
                val logoLocation = IntArray(2)
                // Both positions are screen coordinates, so their difference is the shift from the
                // icon's current place to the logo.
                launchLogo.getLocationOnScreen(logoLocation)
                val iconLocation = IntArray(2)
                splashIcon.getLocationOnScreen(iconLocation)
                // Scale the icon so its visible content matches the logo's on-screen size
                val iconContentWidth = splashIcon.width * 0.53328943f
                // A width of zero, as before layout, would divide by zero, so the icon then keeps
                // its size.
                val scale = if (iconContentWidth > 0f) {
                    matrixValues[0] * 410f / iconContentWidth
                } else {
                    1f
                }
                // Example: logo at screen x 100 with padding 0, mapped centre x 150, icon at x 200
                // with width 100, gives translationX 0+100+150-200-50 = 0, because the two centres
                // already line up.
                splashIcon.animate()
                    .translationX(launchLogo.paddingLeft + logoLocation[0] + logoCenter[0] - iconLocation[0] - splashIcon.width / 2f)
                    .translationY(launchLogo.paddingTop + logoLocation[1] + logoCenter[1] - iconLocation[1] - splashIcon.height / 2f)
                    .scaleX(scale).scaleY(scale).setDuration(360L).setInterpolator(DecelerateInterpolator()).start()
            }
            provider.view.animate().alpha(0f).setDuration(360L).setInterpolator(AccelerateInterpolator())
                .withEndAction(SplashFadeEndAction(provider, ui, onEnd)).start()
            // Returning here stops the fallback animation below from also running on the same
            // views.
            return
        }
        runCatching {
            provider.iconView
        }.getOrNull()?.let { splashIcon ->
            splashIcon.animate()?.scaleX(1.12f)?.scaleY(1.12f)?.setDuration(260L)?.setInterpolator(AccelerateInterpolator())?.start()
        }
        provider.view.animate().alpha(0f).setDuration(260L).setInterpolator(AccelerateInterpolator())
            .withEndAction(SplashExitEndAction(provider, activity)).start()
    }
}
