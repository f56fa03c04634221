/*
 * Draws one compact row for a storage entry: an 18dp icon chosen by storage type and tinted with
 * the current content color, then a small medium-weight text label. The same type string feeds the
 * icon's content description through typeLabel.
 */
package app.cloud.files

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import app.ui.widget.typeLabel
import com.melrelio.app.R

internal class StorageItemRow(
    private val storageType: String,
    private val label: String,
) {
    /**
     * The BoxScope argument is not used; the Row is placed only by its own padding modifier.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The type must match exactly, e.g. "WebDAV" does not match "webdav". Any type that is
            // not listed, including a differently cased one, falls back to the generic hard drive
            // icon.
            val icon = when (storageType) {
                "aliyun" -> R.drawable.ic_aliyun_24
                "webdav" -> R.drawable.ic_webdav_24
                "115" -> R.drawable.ic_115_24
                "smb" -> R.drawable.ic_smb_24
                "baidu" -> R.drawable.ic_baidu_24
                "evvanor" -> R.drawable.ic_evvanor_24
                "external_storage" -> R.drawable.ic_android_24
                else -> R.drawable.ic_hard_drive_24
            }
            Image(
                painter = painterResource(icon),
                contentDescription = typeLabel(storageType),
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
            // The label is shown as given, with no max lines or overflow set.
            Text(
                text = label,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
