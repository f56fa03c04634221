/*
 * One setter with two jobs, chosen by kind, whose onToggle field is cast to a Boolean or to an
 * IptvEditActivity depending on that job.
 */
package app.ui.shared

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import com.melrelio.app.ui.iptv.IptvEditActivity

internal class ToggleStateOrIptvSetterLambda(
    private val kind: Int,
    private val onToggle: Any,
) : (Any) -> Unit {
    override fun invoke(v: Any) {
        when (kind) {
            // Sets a two-state toggle semantic, so accessibility reports On or Off from the
            // captured flag.
            0 -> {
                val enabled = onToggle as Boolean
                val properties = v as SemanticsPropertyReceiver
                properties.toggleableState =
                    if (enabled) {
                        ToggleableState.On
                    } else {
                        ToggleableState.Off
                    }
            }
            else -> {
                val tab = v as Int
                val activity = onToggle as IptvEditActivity
                val fileMode = tab == 1
                activity.fileMode = fileMode
                activity.updateFileUi()
            }
        }
    }
}
