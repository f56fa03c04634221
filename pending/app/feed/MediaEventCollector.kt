/*
 * Suspends while collecting CounterState.countFlow. Each value goes to a PlaybackPositionCollector
 * bound to the fragment.
 */
package app.feed

import app.media.model.CounterState
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class MediaEventCollector(private val fragment: MediaServerContentFragment) {
    suspend fun collect() {
        CounterState.countFlow.collect(PlaybackPositionCollector(fragment))
    }
}
