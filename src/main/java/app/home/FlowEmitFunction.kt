package app.home

private class FlowEmitFunction(
    private val listener: SelectionController,
) : () -> Unit {
    override fun invoke() {
        // tryEmit never suspends, and its result is ignored, so a rejected emit is lost.
        listener.deleteEvents.tryEmit(Unit)
    }
}
