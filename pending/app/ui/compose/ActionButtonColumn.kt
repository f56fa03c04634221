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
        // Rows are fixed in this order: edit, then remove, then rescan. Each row except rescan is
        // followed by a divider.
        ListItemRow(
            icon = R.drawable.ic_edit,
            label = stringResource(R.string.edit_appearance),
            palette = palette,
            true,
            onClick = actions.editAppearanceAction,
        )
        SectionDivider(palette = palette)
        // A null dismissAction drops both the remove row and the divider after it.
        actions.dismissAction?.let { action ->
            ListItemRow(
                icon = R.drawable.ic_delete,
                label = stringResource(R.string.remove),
                palette = palette,
                true,
                onClick = action,
            )
            SectionDivider(palette = palette)
        }
        ListItemRow(
            icon = R.drawable.ic_refresh,
            label = stringResource(R.string.rescan),
            palette = palette,
            false,
            onClick = actions.refreshAction,
        )
    }
}
