/*
 * Holds two unrelated callbacks, chosen by type. Type 0 opens the source login screen for a
 * discovered server with its address prefilled. Any other type registers a disposal hook that
 * hides the text selection toolbar.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.DisposableEffectScope
import app.media.model.DiscoveredMediaServer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class ServerLaunchHandler(
    private val type: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    /**
     * target must be a MediaSourceManageActivity for type 0 and a TextFieldSelectionManager
     * otherwise; a mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val serverInfo = arg as DiscoveredMediaServer
                val activity = target as MediaSourceManageActivity
                activity.startActivity(
                    NavUtils.buildSourceLoginIntent(activity, serverInfo.type)
                        .putExtra("prefillHost", serverInfo.address)
                )
                Unit
            }
            else -> {
                // Returns onDispose's result, so this can serve as a DisposableEffect body.
                val manager = target as TextFieldSelectionManager
                (arg as DisposableEffectScope).onDispose { manager.hideSelectionToolbar() }
            }
        }
    }
}
