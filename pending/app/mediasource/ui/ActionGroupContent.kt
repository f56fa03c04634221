/*
 * Renders a source's action rows into a column: edit appearance, then rename only when
 * options.rename is non-null, then delete. A divider follows every row but the last, and each
 * row's click goes straight to the matching ItemActions callback.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.panorama.ColorScheme
import com.melrelio.app.R

/** Action rows of a media source's detail group; the rename row only shows when renaming is offered. */
internal class ActionGroupContent(
    private val style: ColorScheme,
    private val options: ItemActions,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        ResultTextSizes.ActionRow(2131231095, stringResource(R.string.media_source_action_edit_appearance), style, true, onClick = options.editAppearance)
        ResultTextSizes.RowDivider(style)
        options.rename?.let {
            ResultTextSizes.ActionRow(2131231069, stringResource(R.string.common_rename), style, true, onClick = it)
            ResultTextSizes.RowDivider(style)
        }
        // Delete is the only row given false as the fourth argument, and it always comes last, so
        // no divider follows it.
        ResultTextSizes.ActionRow(2131231073, stringResource(R.string.common_delete), style, false, onClick = options.delete)
    }
}
