/*
 * Wraps three no-argument actions picked by kind, casting target for each. Kind 0 returns the
 * forwarded call's result. Kind 1 marks an animation state as not running. Any other kind launches
 * a coroutine in the activity's lifecycle scope, which cancels it when that lifecycle is
 * destroyed.
 */
package app.action

import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.lifecycle.lifecycleScope
import app.iptv.IptvLaunchBlock
import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.launch

class RunnableFunction0(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                return LegacyTextInputMethodRequest.a(target as LegacyTextInputMethodRequest)
            }
            1 -> {
                (target as AnimationState<*, *>).isRunning = false
            }
            else -> {

                val activity = target as IptvActivity

                activity.lifecycleScope.launch(block = IptvLaunchBlock(activity, null))
            }
        }
        return Unit
    }
}
