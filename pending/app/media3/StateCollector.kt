/*
 * Suspends while collecting CounterFlow's counter state, passing each value to a fragment-bound
 * collector.
 */
package app.media3

import app.media.CounterFlow
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

suspend fun StateCollector(fragment: MediaServerContentFragment) {
    CounterFlow.counterState.collect(PlaybackPositionCollector(fragment))
}
