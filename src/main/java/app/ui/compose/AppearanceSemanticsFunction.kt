/*
 * Runs a one-argument action chosen by kind. Kind 0 stores the passed AppearanceState in the view
 * model. Every other kind marks the semantics receiver as an image described by the target string.
 */
package app.ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.data.model.AppearanceState
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

// The meaning of the target depends on kind.
class AppearanceSemanticsFunction(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        val b = target
        when (kind) {
            0 -> {
                val s = param as AppearanceState
                (b as MediaServerAppearanceActivity).appearanceViewModel.appearance.value = s
                return Unit
            }
            else -> {
                val p = param as SemanticsPropertyReceiver
                p.contentDescription = b as String
                // Role.Image lets accessibility services announce the element as an image
                // alongside its description.
                p.role = Role.Image
                return Unit
            }
        }
    }
}
