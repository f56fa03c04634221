/*
 * Draws the detail rows for one server inside a column. An address row and a username row appear
 * only when their value is non-null, and each is followed by a divider. A connection row always
 * ends the section.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home2.AppColors
import com.melrelio.app.R

/** 详情信息区域。 */
internal class ServerDetailSection(
    private val address: String?,
    private val username: String?,
    private val server: MediaServerCardState,
    private val theme: AppColors,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        val colors = theme
        // Dividers follow only the optional rows, so no divider trails the final connection row.
        address?.let {
            InfoRow(
                iconRes = R.drawable.ic_fan,
                label = stringResource(R.string.media_source_address),
                value = it,
                colors = colors,
            )
            SectionDivider(colors)
        }
        // When both address and username are null, only the connection row is drawn.
        username?.let {
            InfoRow(
                iconRes = R.drawable.ic_person,
                label = stringResource(R.string.media_source_username),
                value = it,
                colors = colors,
            )
            SectionDivider(colors)
        }
        // The connection row is always shown. The server version from the overview takes priority, and the source
        // type's name is used otherwise.
        InfoRow(
            iconRes = R.drawable.ic_link,
            label = stringResource(R.string.media_source_connection),
            value =
                server.overview?.version
                    ?: stringResource(getServerNameRes(server.getSourceType())),
            colors = colors,
        )
    }
}
