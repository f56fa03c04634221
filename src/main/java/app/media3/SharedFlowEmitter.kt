/*
 * Fires Unit on the controller's shareEvents through the non-suspending tryEmit.
 */
package app.media3

import app.home.SelectionController

internal class SharedFlowEmitter(private val controller: SelectionController) : () -> Unit {
    override fun invoke() {
        controller.shareEvents.tryEmit(Unit)
    }
}
