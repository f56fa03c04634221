/*
 * Turns an index selection into a year change on the controller's selection, ignoring a repeat of
 * lastIndex.
 */
package app.mediaserver.ui

class IndexChangeListener(
    private val lastIndex: Int?,
    private val controller: FilterChipsController
) : (Int?) -> Unit {

    override fun invoke(index: Int?) {
        if (index == lastIndex) return
        controller.onSelectionChange(
            controller.state.selection.copy(year = index)
        )
    }
}
