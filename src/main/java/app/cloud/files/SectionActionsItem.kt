/*
 * Draws one grid cell with a single-line section title above a row of action buttons. The scrape,
 * NFO scan, rebuild and upload callbacks are nullable, and a null callback hides its button. The
 * shortcut callback is non-null, so that button always appears. The rebuild button's label
 * switches between folders and media files depending on hasFolderDimension.
 */
package app.cloud.files

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.res.FeedbackUtils
import app.ui.widget.ActionButton
import com.melrelio.app.R

class SectionActionsItem(
    private val title: String,
    private val onScrape: (() -> Unit)?,
    private val onScanNfo: (() -> Unit)?,
    private val onRebuild: (() -> Unit)?,
    private val onCreateShortcut: () -> Unit,
    private val onUploadFile: (() -> Unit)?,
    private val hasFolderDimension: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A long title is cut to one line and ends in an ellipsis.
            Text(
                text = title,
                color = colorResource(R.color.accent_graphite),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // 操作按钮行
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (onScrape != null) {
                    ActionButton(FeedbackUtils.getLocalizedString(R.string.action_scrape_metadata), onScrape)
                }
                if (onScanNfo != null) {
                    ActionButton(FeedbackUtils.getLocalizedString(R.string.action_scan_nfo), onScanNfo)
                }
                if (onRebuild != null) {
                    // With hasFolderDimension true the label reads as rebuilding folders;
                    // otherwise it reads as rebuilding media files, and the same onRebuild runs
                    // either way.
                    ActionButton(
                        FeedbackUtils.getLocalizedString(if (hasFolderDimension) R.string.action_rebuild_folders else R.string.action_rebuild_media_files),
                        onRebuild
                    )
                }
                // Always present, because onCreateShortcut cannot be null.
                ActionButton(
                    FeedbackUtils.getLocalizedString(R.string.action_create_shortcut),
                    onCreateShortcut
                )
                // The button's label is the upload_to_aliyun string whenever onUploadFile is
                // non-null.
                if (onUploadFile != null) {
                    ActionButton(FeedbackUtils.getLocalizedString(R.string.upload_to_aliyun), onUploadFile)
                }
            }
        }
    }
}
