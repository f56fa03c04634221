/*
 * Renders a centred column for a storage availability state. An info panel shows a fixed title, a
 * subtitle chosen by the state, and an optional action label. When the folder is unreadable and a
 * request callback is given, an extra reselect-folder button is added below the panel. The panel's
 * action object is remembered across recompositions.
 */
package app.cloud.files

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import app.res.FeedbackUtils
import app.storage.AvailabilityState
import app.storage.StorageUiUtils
import app.ui.widget.ActionButton
import app.ui.widget.InfoPanel
import com.melrelio.app.R

@Composable
fun PermissionStateContent(
    permissionState: AvailabilityState,
    onRequest: (() -> Unit)?,
    onSettings: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val needsPermission = permissionState == AvailabilityState.NEEDS_PERMISSION
        val unreadable = permissionState == AvailabilityState.UNREADABLE
        val title = FeedbackUtils.getLocalizedString(R.string.title_permission_required)
        val subtitle = FeedbackUtils.getLocalizedString(StorageUiUtils.getStatusStringRes(permissionState))
        // Sets the panel button label: retry for NEEDS_PERMISSION, choose folder for UNREADABLE,
        // and null for every other state.
        val string = if (needsPermission) {
            FeedbackUtils.getLocalizedString(R.string.button_retry_permission)
        } else {
            if (unreadable) {
                FeedbackUtils.getLocalizedString(R.string.button_choose_folder)
            } else {
                null
            }
        }
        // Keyed on all four inputs, so PermissionActions is rebuilt only when one of them changes.
        // This keeps the same instance across recompositions that change none of the keys.
        val onAction = remember(needsPermission, onRequest, unreadable, onSettings) { PermissionActions(needsPermission, onRequest, unreadable, onSettings) }
        InfoPanel(title, subtitle, string, onAction)
        // onRequest is nullable, so this button appears only when the caller supplies a request
        // callback and the state is UNREADABLE.
        if (unreadable && (onRequest != null)) {
            ActionButton(
                FeedbackUtils.getLocalizedString(R.string.button_reselect_folder),
                onRequest
            )
        }
    }
}
