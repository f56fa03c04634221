/*
 * Captures a resolved playback and a chosen playable, then, when invoked as a suspending function,
 * reloads that same episode through the view model.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import app.ui.compose.CatalogResolvedPlayback
import app.ui.compose.DetailPlayableChoice

// Reloads the current episode with the chosen playable version.
internal class TrackSwitchLambda(
    private val owner: PlayerViewModel,
    private val activity: AppCompatActivity,
    private val sourceRef: CatalogResolvedPlayback,
    private val trackIndex: Int,
    private val choice: DetailPlayableChoice,
    private val onMediaChoice: PlayerCallback?,
) {
    suspend operator fun invoke() {
        // Only trackIndex and choice.resolution differ from the current source, and the call
        // always passes isExternal as false.
        owner.loadEpisode(
            activity, sourceRef.media, sourceRef.season, sourceRef.episode, sourceRef.episodeList,
            trackIndex, choice.resolution, isExternal = false, onMediaChoice = onMediaChoice,
        )
    }
}
