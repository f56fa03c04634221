/*
 * Suspends until the controller's current scroll job finishes, or returns at once when there is
 * none.
 */
package app.ui.compose

class JobJoinFunction(
    private val receiver: PageScrollController,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val job = receiver.scrollJob
        job?.join()
    }
}
