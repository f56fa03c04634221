/*
 * Builds the two items of a dropdown menu, edit then delete, as the compiled form of a composable
 * ColumnScope lambda that takes the composer and change flags directly. Each item's click handler
 * wraps its callback together with the shared expanded state and is cached in the composition.
 * Labels come from ReviewMenuLabels.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.mediasource.ui.DismissToggleAction
import app.mediasource.ui.ToggleStateAction

class DropdownMenuContent(
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val expanded: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(`$this$DropdownMenu`: ColumnScope, `$composer`: Composer, `$changed`: Int) {
        // When the flags masked with 0x11 equal 16, shouldExecute may report that the body can be
        // skipped. The else branch then calls skipToGroupEnd, so the items emitted last time stay
        // in place.
        if (`$composer`.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
            val editLabel = ReviewMenuLabels.editLabel
            val onEditChanged = `$composer`.changed(onEdit)
            // On first composition the slot holds Composer.Empty, so the handler is built then and
            // rebuilt only when onEdit changes. The two rememberedValue reads must keep this
            // order, because remembered slots are matched by position.
            var onEditClick = `$composer`.rememberedValue()
            if (onEditChanged || onEditClick == Composer.Empty) {
                onEditClick = ToggleStateAction(onEdit, expanded, 1)
                `$composer`.updateRememberedValue(onEditClick)
            }
            DropdownMenuItem(
                editLabel,
                onEditClick as () -> Unit,
                null,
                false,
                null,
                null,
                `$composer`,
                6
            )
            val deleteLabel = ReviewMenuLabels.deleteLabel
            val onDeleteChanged = `$composer`.changed(onDelete)
            // Same caching as the edit handler, keyed only on onDelete.
            var onDeleteClick = `$composer`.rememberedValue()
            if (onDeleteChanged || onDeleteClick == Composer.Empty) {
                onDeleteClick = DismissToggleAction(onDelete, expanded, 1)
                `$composer`.updateRememberedValue(onDeleteClick)
            }
            DropdownMenuItem(
                deleteLabel,
                onDeleteClick as () -> Unit,
                null,
                false,
                null,
                null,
                `$composer`,
                6
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
