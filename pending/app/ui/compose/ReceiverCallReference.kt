/*
 * Keeps the view model given to the constructor and calls its startLoading each time this object
 * is invoked as a no-argument function.
 */
package app.ui.compose

/**
 * Function reference to [ActorDetailViewModel.startLoading].
 */
class ReceiverCallReference : Function0<Unit> {
    val viewModel: ActorDetailViewModel

    constructor(viewModel: ActorDetailViewModel) {
        this.viewModel = viewModel
    }

    override fun invoke() {
        viewModel.startLoading()
    }
}
