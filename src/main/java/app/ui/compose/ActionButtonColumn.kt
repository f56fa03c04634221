package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home2.AppColors
import com.melrelio.app.R

/**
 * 服务器操作菜单的按钮列表。
 */
class ActionButtonColumn(
    private val palette: AppColors,
    private val actions: ItemActions,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Rows are fixed in this order: edit, then edit connection, then rescan. Each row except rescan is
        // followed by a divider.
        ListItemRow(
            R.drawable.ic_edit,
            stringResource(R.string.edit_appearance),
            palette,
            true,
            actions.editAppearance,
        )
        SectionDivider(palette)
        // A null onDismiss (no connection editor for the type) drops both the connection row and the divider after it.
        actions.onDismiss?.let { action ->
            ListItemRow(
                R.drawable.ic_link,
                stringResource(R.string.media_server_edit_connection),
                palette,
                true,
                action,
            )
            SectionDivider(palette)
        }
        ListItemRow(
            R.drawable.ic_refresh,
            stringResource(R.string.rescan),
            palette,
            false,
            actions.refresh,
        )
    }
}
