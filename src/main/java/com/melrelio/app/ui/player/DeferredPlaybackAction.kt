@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * Runs one of three deferred actions chosen by variant: refreshing the overlay's override offset,
 * opening the feedback screen, or running a text link action. Each returns Unit or a Boolean.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import androidx.compose.foundation.text.TextLinkScope
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import app.textfield.internal.TextLinkCheck

class DeferredPlaybackAction(private val variant: Int, private val target: Any?) : () -> Any {

    override fun invoke(): Any {
        when (variant) {
            0 -> {
                (target as PlayerOverlayView).applySubtitleOffset()
                return Unit
            }
            1 -> {
                val fragment = target as SettingsFragment
                val context = fragment.requireContext()
                // When opened from settings, the feedback screen receives playback_failure as an
                // explicit false rather than an unset extra.
                val intent = Intent(context, FeedbackActivity::class.java).putExtra("playback_failure", false)
                fragment.startActivity(intent)
                return Unit
            }
            else -> {
                // A null scope returns false without running any link action; otherwise the
                // action's result must be a Boolean, or the cast throws.
                val scope = target as TextLinkScope?
                return if (scope != null) TextLinkCheck(scope).invoke() as Boolean else false
            }
        }
    }
}
