/*
 * A zero-argument thunk. Kind 0 forwards receiver to a ComposerImpl helper, and any other kind
 * builds AppDependencies.selectionTag from the HomeFragment receiver's context.
 */
package app.ui.home

import androidx.compose.runtime.ComposerImpl
import app.media.model.AppDependencies
import com.melrelio.app.ui.home.rec.HomeFragment

class HomeContextLambda(
    val kind: Int,
    val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ComposerImpl.c(receiver as ComposerImpl)
            else -> AppDependencies.selectionTag.build((receiver as HomeFragment).requireContext())
        }
    }
}
