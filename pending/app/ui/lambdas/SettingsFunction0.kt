/*
 * Bundles four no-argument actions behind one Function0 chosen by kind, casting owner per branch.
 * Kind 1 reads the "home_scope_panorama" preference that GraphicsScaleFunction1 kind 1 writes, and
 * the last branch opens the feedback screen.
 */
package app.ui.lambdas

import android.content.Intent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.runtime.Recomposer
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class SettingsFunction0(
    val kind: Int,
    val owner: Any?
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> Recomposer.b(owner as Recomposer)
        1 -> {
            val scoped = owner as MediaSourceService
            // An unset key yields null rather than the default, so callers can tell "never chosen"
            // from false; the true default is unreachable here.
            if (scoped.preferences.contains("home_scope_panorama")) {
                scoped.preferences.getBoolean("home_scope_panorama", true)
            } else {
                null
            }
        }
        2 -> {
            // Returns the negation of the node's answer as a Boolean.
            !(owner as ScrollableNode).startDragImmediately()
        }
        else -> {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this branch must only run while it is.
            val asSettings = owner as SettingsFragment
            val context = asSettings.requireContext()
            asSettings.startActivity(Intent(context, FeedbackActivity::class.java).putExtra("playback_failure", false))
            Unit
        }
    }
}
