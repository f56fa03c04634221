/*
 * Adds or removes one resource id from the selection and clears error. It acts only in the
 * SELECTING phase and ignores ids that are not in resources.
 */
package app.mediasource.ui

class ToggleSelectionFunction(
    private val receiver: PlexLinkViewModel,
) : (String) -> Unit {
    override fun invoke(id: String) {
        val current = receiver.state.value
        if (current.phase != LoginState.SELECTING) return
        val resources = current.resources
        if (resources.none { it.id == id }) return
        val selected = current.selected.toMutableSet()
        if (id in selected) selected.remove(id) else selected.add(id)
        receiver.mutableState.value = current.copy(selected = selected, error = null)
    }
}
