/*
 * For kind 0, builds text context menu entries for a SelectionManager; for any other kind, sets
 * one string state and clears another. In the menu branch, target is the SelectionManager and
 * second is a Context whose resources resolve item labels. Copy and Select All sit between two
 * separators, and each is added only when its condition holds.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState

class SelectionContextMenuBuilder : Function1<Any?, Any?> {
    val kind: Int
    val target: Any?
    val second: Any?

    constructor(kind: Int, target: Any?, second: Any?) {
        this.kind = kind
        this.target = target
        this.second = second
    }

    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 treats p1 as a String and writes it to target, then resets second
        // to null, so "abc" leaves target at "abc" and second at null.
        when (this.kind) {
            0 -> {
                val menuBuilderScope = p1 as TextContextMenuBuilderScope
                menuBuilderScope.separator()
                val copy = TextContextMenuItems.Copy
                val defSelection = this.target as SelectionManager
                // Copy is offered only when something is selected, and its action wraps a
                // SelectionActionFunction0 that calls copy on the same manager.
                val defLevels = defSelection.isNonEmptySelection()
                val actionsClass = SelectionActionFunction0(0, defSelection)
                val baseLevel = this.second as Context
                val resources = baseLevel.resources
                val resources2 = MediaOwner(0, actionsClass, null)
                if (defLevels) {
                    menuBuilderScope.addComponent(TextContextMenuItem(copy.key, copy.resolveString(resources), copy.drawableId, resources2))
                }
                val selectAll = TextContextMenuItems.SelectAll
                // Select All is left out once the whole container is already selected.
                val defTailFire = defSelection.isEntireContainerSelected()
                val envState = ArtworkComposables(0, defSelection)
                val functionReferenceI = EpisodeViewHolder(0, defSelection)
                val qSetter = functionReferenceI as Function0<Unit>
                val envState2 = this.second as Context
                val crumb = envState2.resources
                val makeCrumb = MediaOwner(0, qSetter, envState)
                if (!defTailFire) {
                    menuBuilderScope.addComponent(TextContextMenuItem(selectAll.key, selectAll.resolveString(crumb), selectAll.drawableId, makeCrumb))
                }
                menuBuilderScope.separator()
                return Unit
            }
            else -> {
                (this.target as MutableState<String>).value = (p1 as String)
                (this.second as MutableState<String?>).value = null
                return Unit
            }
        }
    }

}
