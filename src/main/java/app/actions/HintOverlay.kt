package app.actions

import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.binding.HintOverlayBinding
import com.melrelio.app.MainActivity

/**
 * The overlay MainActivity lays over the decor view on a fresh start. On its first draw the image
 * eases back from its enlarged scale; a tap, or [SHOW_MS] after the first draw, fades it out. Once
 * faded it leaves the decor view, the navigation bar appearance it replaced comes back, and
 * [onDismissed] runs.
 */
class HintOverlay(
    private val activity: MainActivity,
    private val binding: HintOverlayBinding,
    private val onDismissed: () -> Any?,
) {
    /** The navigation bar appearance before the overlay set its own; restored when it is gone. */
    var initialLightNavigationBars = false

    /** True until the overlay has faded out and been removed. */
    var active = true
        private set
    private var hiding = false
    private val hideRunnable = Runnable { hide() }

    /** Starts the image animation and schedules the fade-out; called once before the first draw. */
    fun start() {
        binding.secondaryImage.animate()
            .scaleX(1f).scaleY(1f)
            .setDuration(SHOW_MS)
            .setInterpolator(DecelerateInterpolator())
            .start()
        binding.root.postDelayed(hideRunnable, SHOW_MS)
    }

    fun hide() {
        // Repeat calls, from a tap and the timer, do nothing.
        if (hiding) return
        hiding = true
        val root = binding.root
        root.removeCallbacks(hideRunnable)
        root.setOnClickListener(null)
        root.isClickable = false
        binding.secondaryImage.animate()
            .scaleX(1.06f).scaleY(1.06f)
            .setDuration(FADE_MS)
            .setInterpolator(AccelerateInterpolator())
            .start()
        root.animate()
            .alpha(0f)
            .setDuration(FADE_MS)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(Runnable { finish() })
            .start()
    }

    private fun finish() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .isAppearanceLightNavigationBars = initialLightNavigationBars
        active = false
        onDismissed()
    }

    companion object {
        const val SHOW_MS = 1200L
        const val FADE_MS = 320L
    }
}
