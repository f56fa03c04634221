/*
 * Provides two single-argument callbacks chosen by caseIndex. Case 0 fills a text context menu for
 * the SelectionManager in first, taking labels from the Context in second. Between two separators
 * it adds Copy only when the selection is non-empty, and Select All only when the whole container
 * is not already selected. Case 1 writes a string into the first MutableState and then sets the
 * second one to null.
 */
package app.data.detail

import android.content.Context
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState

/** One-argument lambda bodies, picked by [caseIndex]. */
class ContextMenuFunction(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val textContextMenuBuilderScope = p0 as TextContextMenuBuilderScope
                textContextMenuBuilderScope.separator()
                val textContextMenuItems = TextContextMenuItems.Copy
                val selectionManager = first as SelectionManager
                // Both conditions are read once, while the menu is being built, so the items
                // reflect the selection at that moment.
                val hasSelection = selectionManager.isNonEmptySelection()
                val selectionCopyFunction = SelectionCopyFunction(selectionManager)
                val context = second as Context
                val resources = context.resources
                // Copy's EmptyState gets the copy function and null. Select All's EmptyState below
                // gets its action plus SelectionFollowUpFunction.
                val emptyState = EmptyState(0, selectionCopyFunction, null)
                if (hasSelection) {
                    // Each item takes its key, its label resolved from resources, and its icon
                    // from the TextContextMenuItems entry.
                    textContextMenuBuilderScope.addComponent(TextContextMenuItem(textContextMenuItems.key, textContextMenuItems.resolveString(resources), textContextMenuItems.drawableId, emptyState))
                }
                val textContextMenuItems2 = TextContextMenuItems.SelectAll
                val entireSelected = selectionManager.isEntireContainerSelected()
                val followUpFunction = SelectionFollowUpFunction(0, selectionManager)
                val selectAllFunction = SelectAllFunction(0, selectionManager)
                val resources2 = context.resources
                val emptyState2 = EmptyState(0, selectAllFunction, followUpFunction)
                if (!entireSelected) {
                    textContextMenuBuilderScope.addComponent(TextContextMenuItem(textContextMenuItems2.key, textContextMenuItems2.resolveString(resources2), textContextMenuItems2.drawableId, emptyState2))
                }
                // If neither item was added, this section of the menu holds only the two
                // separators.
                textContextMenuBuilderScope.separator()
                return Unit
            }
            else -> {
                // The text is written first, and only then is the second state cleared.
                val text = p0 as String
                (first as MutableState<Any?>).value = text
                (second as MutableState<Any?>).value = null
                return Unit
            }
        }
    }
}
