/*
 * Suspends until the controller's current scrollJob finishes, and returns at once if there is
 * none.
 */
package app.ui.compose

class JoinJobRef(private val receiver: PageScrollController) {
    @JvmName(name = "invoke")
    suspend operator fun invoke() {
        receiver.scrollJob?.join()
    }
}
