/*
 * Packs several small actions into one invokable object that holds a case number and one captured
 * value. invoke casts the captured value to the type its case expects and returns that case's
 * result, or Unit for cases that only act. Each caller must pair a case number with a captured
 * value of the matching type, or the cast throws ClassCastException.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import androidx.compose.animation.core.AnimationState
import androidx.compose.ui.geometry.Offset
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.iptv.IptvManageActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.ui.player.plugins.PluginContext
import com.melrelio.app.ui.player.plugins.PluginLayoutInflater
import kotlin.jvm.internal.Ref
import app.mediasource.ui.ViewModelFactory

// Shared implementation of several small actions; caseIndex selects the action run on the captured object.
class PlayerDeferredAction(
    val caseIndex: Int,
    val captured: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        // Cases 0 to 4 are matched exactly; any other number, negative ones included, falls
        // through to the animation case.
        when (caseIndex) {
            0 -> {
                return (captured as Ref.BooleanRef).element
            }
            1 -> {
                return PluginLayoutInflater(captured as PluginContext)
            }
            2 -> {
                (captured as DanmuSettingsActivity).showDanmuEditDialog(null)
                return kotlin.Unit
            }
            3 -> {
                val activity = captured as IptvManageActivity
                val intent = Intent(activity, IptvEditActivity::class.java)
                activity.startActivity(intent)
                return kotlin.Unit
            }
            4 -> {
                // The factory is built from the activity's application, not from the activity
                // itself.
                return ViewModelFactory((captured as MediaSourceManageActivity).application)
            }
            else -> {
                // The second type argument goes unchecked, and only the current Offset value is
                // read.
                @Suppress("UNCHECKED_CAST")
                return (captured as AnimationState<Offset, *>).value
            }
        }
    }
}
