/*
 * Kind 0 formats an exception as localized error text. Other kinds cast the argument to a
 * placement scope and return Unit.
 */
package favorites

import androidx.compose.ui.layout.Placeable.PlacementScope
import app.analytics.getLocalizedString
import com.melrelio.app.R

class ErrorMessageMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val error = it as Exception
                // A null message becomes the literal text null.
                return getLocalizedString(R.string.error_with_reason, error.message.toString())
            }
            else -> {
                val scope = it as PlacementScope
                return Unit
            }
        }
    }
}
