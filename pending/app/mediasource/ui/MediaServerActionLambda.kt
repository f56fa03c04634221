/*
 * Wraps one of three one-argument actions chosen by kind. Kind 0 stores the given AppearanceState
 * as the activity's selected appearance. Any other kind ignores its argument and asks the fragment
 * to update its loading state.
 */
package app.mediasource.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.data.model.AppearanceState
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

internal class MediaServerActionLambda(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 ->
                (p1 as AppearanceState).let { s ->
                    (target as MediaServerAppearanceActivity).uiState().selectedAppearance.value = (s)
                }
            1 ->
                with(p1 as SemanticsPropertyReceiver) {
                    // Kind 1 treats target as the description text and marks the node as an image
                    // for accessibility services.
                    this.contentDescription = (target as String)
                    this.role = Role.Image
                }
            else ->
                (target as MediaServerContentFragment).updateLoadingState()
        }
    }
}
