/*
 * Fades out the splash view once: dismiss cancels the pending hide runnable and click handling on
 * the root, then runs a 320 ms accelerating scale-up of the primary image alongside a fade of the
 * root, whose end action comes from onHideEnd.
 */
package app.startup

import android.view.animation.AccelerateInterpolator
import app.databinding.FramedImagesBinding
import com.melrelio.app.MainActivity

class SplashDismisser(
    private val activity: MainActivity,
    private val binding: FramedImagesBinding,
    private val listener: () -> Any?
) {
    var dismissed = false
    private var active = true
    private val hideRunnable = ChannelKeyListener(0,dismisser = this)

    fun dismiss() {
        // Clearing active makes later calls no-ops, so the animations start only once.
        if (!active) return
        active = false
        val root = binding.root
        root.removeCallbacks(hideRunnable)
        root.setOnClickListener(null)
        root.isClickable = false

        binding.primaryImage.animate()
            .scaleX(1.06f).scaleY(1.06f)
            .setDuration(320)
            .setInterpolator(AccelerateInterpolator())
            .start()

        root.animate()
            .alpha(0f)
            .setDuration(320)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(onHideEnd(root, this@SplashDismisser))
            .start()
    }
}
