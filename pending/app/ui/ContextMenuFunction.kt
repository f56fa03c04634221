/*
 * Builds the text context-menu entries for a selection, or stores a received string, depending on
 * caseIndex. Branch 0 adds the Copy and Select All items between two separators. Each item is
 * wrapped in a SectionQueryFunction that first runs its action and then may close the menu
 * session. The other branch writes the string into one state and clears the other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState

/**
 * Function1 whose behaviour is selected by [caseIndex]: case 0 adds the Copy and Select All items of a
 * text selection to a context menu; otherwise the received text is stored in one state and the other
 * state is cleared.
 *
 * @param caseIndex The specific case to execute for the function.
 */
class ContextMenuFunction(
    private val caseIndex: Int,
    private val f: Any,
    private val context: Any,
) : (Any?) -> Any? {
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(p1: Any?): Any? {
        // Every caseIndex other than 0 takes the string branch.
        when (caseIndex) {
            0 -> {
                val builder: TextContextMenuBuilderScope = p1 as TextContextMenuBuilderScope
                // The two separators bracket the group, so both are added even when neither item
                // is shown.
                builder.separator()
                val copy: TextContextMenuItems = TextContextMenuItems.Copy
                val selectionManager: SelectionManager = f as SelectionManager
                // Copy is offered only while the selection is non-empty.
                val hasSelection: Boolean = selectionManager.isNonEmptySelection()
                val copyAction = CopySelectionAction(selectionManager)
                val resources: Resources = (context as Context).resources
                // The copy action is wrapped with no close check, so choosing Copy always closes
                // the session after copying.
                @Suppress("UNCHECKED_CAST")
                val callback: TextContextMenuSession.() -> Unit =
                    SectionQueryFunction(
                        0,
                        copyAction,
                        null,
                    ) as TextContextMenuSession.() -> Unit
                if (hasSelection) {
                    builder.addComponent(
                        TextContextMenuItem(
                            copy.key,
                            copy.resolveString(resources),
                            copy.drawableId,
                            callback,
                        ),
                    )
                }
                val selectAll: TextContextMenuItems = TextContextMenuItems.SelectAll
                val entireSelected: Boolean = selectionManager.isEntireContainerSelected()
                // The Select All wrapper gets a close check built on the same selection manager,
                // so its session closes only when that check returns true.
                val closeCheck = CloseCheckFunction(0, selectionManager)
                val selectAllAction = SelectAllAction(selectionManager)
                val resources_2: Resources = (context as Context).resources
                @Suppress("UNCHECKED_CAST")
                val callback_2: TextContextMenuSession.() -> Unit =
                    SectionQueryFunction(
                        0,
                        selectAllAction,
                        closeCheck,
                    ) as TextContextMenuSession.() -> Unit
                // Select All is hidden once the whole container is already selected.
                if (!entireSelected) {
                    builder.addComponent(
                        TextContextMenuItem(
                            selectAll.key,
                            selectAll.resolveString(resources_2),
                            selectAll.drawableId,
                            callback_2,
                        ),
                    )
                }
                builder.separator()
                return Unit
            }

            else -> {
                // The cast to String throws on a null or non-String p1, and in that case neither
                // state is changed.
                val result: String = p1 as String
                (f as MutableState<String>).value = result
                (context as MutableState<String?>).value = null
                return Unit
            }
        }
    }
}
