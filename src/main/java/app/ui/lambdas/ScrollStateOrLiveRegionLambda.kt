package app.ui.lambdas

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

/**
 * Kind 0 turns an Int into a ScrollState starting at that position; any other kind marks a
 * semantics receiver as a polite live region and returns Unit.
 */
class ScrollStateOrLiveRegionLambda(private val kind: Int) : (Any) -> Any? {
    override fun invoke(parameter: Any): Any? = when (kind) {
        0 -> ScrollState(parameter as Int)
        else -> {
            val receiver = parameter as SemanticsPropertyReceiver
            receiver.liveRegion = LiveRegionMode.Polite
            Unit
        }
    }
}
