package app.compose2

import mediaserver.MediaServerContentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the view model given at construction; invoke forwards to retryContinueWatching with no
 * state check.
 */
class RetryContinueWatchingReference(
  receiver: MediaServerContentViewModel,
) : FunctionReferenceImpl(
        0,
        receiver,
        MediaServerContentViewModel::class.java,
        "retryContinueWatching",
        "retryContinueWatching()V",
        0
    ),
    Function0<Unit> {
  override fun invoke() {
    (receiver as MediaServerContentViewModel).retryContinueWatching()
  }
}
