/*
 * A no-argument callback whose kind picks one side effect on its target: set a boolean state, set
 * a boolean ref, or finish the activity. Each returns Unit.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.iptv.IptvManageActivity
import kotlin.jvm.internal.Ref

class ActionFunction0(
    private val kind: Int,
    private val target: Any,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> Unit.also { (target as MutableState<Boolean>).value = true }
        1 -> Unit.also { (target as Ref.BooleanRef).element = true }
        else -> Unit.also { (target as IptvManageActivity).finish() }
    }
}
