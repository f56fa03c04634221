/*
 * Retries the discovery load: with items present it calls loadNextPage(true), and otherwise it
 * calls refresh.
 */
package app.compose2


class RetryReference(
  private val receiver: DiscoveryViewModel,
) : Function0<Unit> {
  override fun invoke() {
    val viewModel = receiver
    if (viewModel.currentState.hasAnyItems) {
      viewModel.loadNextPage(true)
    } else {
      viewModel.refresh()
    }
  }
}
