package app.library.ui

import app.home.SelectionController

/**
 * Builds a callback that emits a single [Unit] into the controller's change flow.
 */
fun wrapperFlowChangeCaller(selectionController: SelectionController): () -> Unit = {
    selectionController.changeEvents.tryEmit(Unit)
}
