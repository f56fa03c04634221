/*
 * Draws a TV dialog with one row per media folder, then three fixed action rows, each a clickable
 * line of white text. Folder rows hand the choice to the shared MediaSourceService first and only
 * then tell the caller through onFolderSelected. Both source actions open the same management
 * activity before running their own callback. The dialog never closes itself: the caller decides
 * through onDismissRequest, onClose or the other callbacks.
 */
package app.player.ui

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.media.MediaSourceService
import com.melrelio.app.R
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/**
 * The TV home's source menu: the home folders to pick from (the current one marked), and the ways
 * to add or manage sources. Picking a folder selects it in MediaSourceService, as the phone's pane does.
 */
@Composable
fun SourceMenuDialog(
    folders: List<MediaFolder>,
    currentFolder: MediaFolder?,
    folderLoading: Boolean,
    onDismissRequest: () -> Unit,
    onAddSource: () -> Unit,
    onManageSources: () -> Unit,
    onClose: () -> Unit,
    onFolderSelected: (MediaFolder) -> Unit,
) {
    // This one context both starts the management activity and reaches the Application that
    // MediaSourceService is looked up with.
    val context = LocalContext.current
    fun openSources() = context.startActivity(Intent(context, MediaSourceManageActivity::class.java))
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            Modifier.width(420.dp).background(colorResource(R.color.player_bg_dark), RoundedCornerShape(12.dp)).padding(16.dp),
        ) {
            folders.forEach { folder ->
                val marker = if (folder.id == currentFolder?.id) (if (folderLoading) "… " else "✓ ") else ""
                MenuRow(marker + folder.name) {
                    // The service is fetched again on each tap rather than held by the dialog.
                    MediaSourceService.getService(context.applicationContext as Application).selectFolder(folder)
                    onFolderSelected(folder)
                }
            }
            // The activity is started before onAddSource runs, so the callback fires after the
            // launch request.
            MenuRow(stringResource(R.string.settings_source_heading)) { openSources(); onAddSource() }
            MenuRow(stringResource(R.string.media_sources_title)) { openSources(); onManageSources() }
            // Close calls only onClose; a back press or a tap outside goes to onDismissRequest
            // instead.
            MenuRow(stringResource(R.string.dialog_close_button), onClose)
        }
    }
}

@Composable
private fun MenuRow(text: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded full-width row is the touch target,
    // not just the text.
    Text(text, color = Color.White, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp))
}
