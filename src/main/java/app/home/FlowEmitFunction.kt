/*
 * Pushes a Unit into the controller's delete events without suspending.
 */
package app.home

private class FlowEmitFunction(
    private val controller: SelectionController,
) : () -> Unit {
    override fun invoke() {
        controller.deleteEvents.tryEmit(Unit)
    }
}
