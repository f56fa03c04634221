/*
 * Collects the source repository's choices flow into a GenerationCollector bound to this media id,
 * coordinator and request.
 */
package com.melrelio.app.ui.player

import playback.ResolveRequest

class EpisodeFlowCollector(private val coordinator: CrossSourcePlaybackViewModel, private val mediaId: Long, private val request: ResolveRequest) {
    suspend fun collectEpisodes() {
        coordinator.sourceRepository.choices.collect(GenerationCollector(mediaId, coordinator, request))
    }
}
