/*
 * Zero-argument callback that asks the media server view model to retry loading continue-watching
 * content.
 */
package app.compose2

import mediaserver.MediaServerContentViewModel

class RetryContinueWatchingReference(
  private val receiver: MediaServerContentViewModel,
) : Function0<Unit> {
  override fun invoke() {
    (receiver as MediaServerContentViewModel).retryContinueWatching()
  }
}
