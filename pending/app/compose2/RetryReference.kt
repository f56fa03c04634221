package app.compose2

import kotlin.jvm.internal.FunctionReferenceImpl

class RetryReference(
  receiver: DiscoveryViewModel,
) : FunctionReferenceImpl(0, receiver, DiscoveryViewModel::class.java, "retry", "retry()V", 0),
    Function0<Unit> {
  override fun invoke() {
    val viewModel = receiver as DiscoveryViewModel
    // With items shown, retry goes through loadNextPage(true); with none, a full refresh.
    if (viewModel.getCurrentState().hasAnyItems()) {
      viewModel.loadNextPage(true)
    } else {
      viewModel.refresh()
    }
  }
}
