/*
 * Acts as a two-argument function chosen by kind. Kind 0 casts the first argument to SaverScope
 * and returns the second. Any other kind compares two ActorWorkSourceCandidate values, giving an
 * Int.
 */
package app.sort

import androidx.compose.runtime.saveable.SaverScope
import com.melrelio.app.ui.actor.ActorWorkSourceCandidate

class OrderComparator(private val kind: Int) : (Any, Any) -> Any {
    override fun invoke(first: Any, second: Any): Any {
        return when (kind) {
            0 -> {
                first as SaverScope
                second
            }
            else -> {
                // A null time becomes Long.MIN_VALUE, so never-played candidates sort before
                // played ones in ascending order.
                val lastPlayed0 = (first as ActorWorkSourceCandidate).lastPlayedAtValid ?: Long.MIN_VALUE
                val lastPlayed1 = (second as ActorWorkSourceCandidate).lastPlayedAtValid ?: Long.MIN_VALUE
                if (lastPlayed0 != lastPlayed1) {
                    lastPlayed0.compareTo(lastPlayed1)
                } else {
                    // The arguments are swapped so a higher sourceOrder wins ties. For example,
                    // orders 2 and 5 give 5.compareTo(2) = 1.
                    second.sourceOrder.compareTo(first.sourceOrder)
                }
            }
        }
    }
}
