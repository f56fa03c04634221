/*
 * Reloads resources only when the state's error is LOAD or EMPTY; any other value leaves the state
 * untouched.
 */
package app.mediasource.ui

class LoadIfEmptyFunction(
    private val receiver: PlexLinkViewModel,
) : () -> Unit {
    override fun invoke() {
        val current = receiver.state.value
        if (current.error == LoadStatus.LOAD || current.error == LoadStatus.EMPTY) {
            receiver.loadResources()
        }
    }
}
