/*
 * Zero-argument actions chosen by kind. Kind 0 returns the result of a selection manager call, and
 * kind 1 sets a boolean state to false. The other kind starts an IPTV refresh coroutine on the
 * activity.
 */
package app.data.detail

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.iptv.ui.RefreshIptvLambda
import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.launch

/** Shared callback whose behaviour is selected by [kind]. */
class ReleaseOrLaunchAction(
    val kind: Int,
    val target: Any?,
) : Function0<Any> {

    override fun invoke(): Any { val d = target; when (kind) {
        0 -> { return SelectionManager.f(d as SelectionManager) }
        1 -> { (d as MutableState<Any>).value = false
            return Unit }
        else -> { (d as IptvActivity).lifecycleScope.launch(
                block = RefreshIptvLambda(d),
            )
            return Unit }
    }  }
}
