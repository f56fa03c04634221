/*
 * Returns a copy of the state with item.id added when add is true, otherwise removed.
 */
package app.feed

class ToggleIdUpdate(
    val item: EmbySavePositionCoroutine,
    val add: Boolean
) : (ControlsState) -> ControlsState {
    override fun invoke(it: ControlsState) = it.copy(
        ids = if (add) it.ids + item.id else it.ids - item.id
    )
}
