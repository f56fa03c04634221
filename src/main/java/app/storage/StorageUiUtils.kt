package app.storage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

/** The storage and settings screens' shared UI pieces: a root's status text and a single-choice dialog. */
object StorageUiUtils {

    /** The string shown for a storage root in the given state. */
    @JvmStatic
    fun getStatusStringRes(state: AvailabilityState): Int = when (state) {
        AvailabilityState.CHECKING -> R.string.status_checking
        AvailabilityState.OFFLINE -> R.string.status_offline
        AvailabilityState.AVAILABLE -> R.string.media_server_connected
        AvailabilityState.NEEDS_PERMISSION -> R.string.title_permission_required
        AvailabilityState.UNREADABLE -> R.string.error_storage_access
        AvailabilityState.UNSUPPORTED -> R.string.library_source_unsupported_type
        AvailabilityState.UNIDENTIFIED -> R.string.unknown
    }

    /**
     * A dialog listing labels with the one at selectedIndex checked (none when -1). Picking a row
     * hands its index to onOptionSelected; the caller closes the dialog.
     */
    @JvmStatic
    @Composable
    fun showOptionsDialog(
        title: String,
        labels: List<String>,
        selectedIndex: Int,
        onDialogDismiss: () -> Unit,
        onOptionSelected: (Int) -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            title = { Text(title) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    labels.forEachIndexed { index, label ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onOptionSelected(index) }.padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = index == selectedIndex, onClick = { onOptionSelected(index) })
                            Text(label, Modifier.padding(start = 8.dp))
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = onDialogDismiss) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}
