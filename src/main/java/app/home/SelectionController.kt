/*
 * Shared selection state and one-shot UI events for the home screen. hasSelection is derived from
 * selectionMode and the selected id set, and refreshSelectionState recomputes it. Each command has
 * its own buffered SharedFlow for collectors to observe.
 */
package app.home

import app.player.ui.ListStateGetter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SelectionController {
    val hasSelection = MutableStateFlow(false)
    val hasSelectionFlow: StateFlow<Boolean> = hasSelection.asStateFlow()

    val selectionMode = MutableStateFlow(false)
    val selectionModeFlow: StateFlow<Boolean> = selectionMode.asStateFlow()

    /**
     * One extra buffer slot lets tryEmit succeed without suspending while a single event is
     * pending. Events emitted with no collector are dropped.
     */
    val cancelEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cancelEventFlow: SharedFlow<Unit> = cancelEvents.asSharedFlow()

    val confirmEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val confirmEventFlow: SharedFlow<Unit> = confirmEvents.asSharedFlow()

    @JvmField
    val selectEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val selectEventFlow: SharedFlow<Unit> = selectEvents.asSharedFlow()

    val deleteEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val deleteEventFlow: SharedFlow<Unit> = deleteEvents.asSharedFlow()

    val shareEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val shareEventFlow: SharedFlow<Unit> = shareEvents.asSharedFlow()

    val moveEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val moveEventFlow: SharedFlow<Unit> = moveEvents.asSharedFlow()

    /** The TV home hides its header while this is true (a folder's content scrolled under it). */
    val headerHidden = MutableStateFlow(false)

    /** True while an overlay covers the TV home's folder content. */
    val overlayShown = MutableStateFlow(false)

    /**
     * Changing this set directly does not update hasSelection. setSelected and clearSelection
     * recompute it, and any other change needs a call to refreshSelectionState.
     */
    val selectedIds = mutableSetOf<String>()
    @JvmField
    var selectionGuard: ListStateGetter? = null

    /**
     * Empties the selection before consulting selectionGuard. The cancel event is emitted only
     * when the guard is absent or does not return true. The return value reports whether the guard
     * blocked it.
     */
    fun clearSelection(): Boolean {
        selectedIds.clear()
        refreshSelectionState()
        val blocked = selectionGuard?.invoke() == true
        if (!blocked) {
            cancelEvents.tryEmit(Unit)
        }
        return blocked
    }

    fun setSelected(id: String, selected: Boolean) {
        if (selected) selectedIds.add(id) else selectedIds.remove(id)
        refreshSelectionState()
    }

    /**
     * True only in selection mode with at least one id. For example, ids {"a"} with selectionMode
     * false gives false. Setting selectionMode does not call this, so callers must.
     */
    fun refreshSelectionState() {
        hasSelection.value = selectionMode.value && selectedIds.isNotEmpty()
    }
}
