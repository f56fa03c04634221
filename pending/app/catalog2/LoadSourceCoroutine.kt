package app.catalog2

import app.data.model.MediaItem
import com.melrelio.app.ui.actor.ActorEntry

/**
 * Resolves the primary source of [episode], stores it in the [controller],
 * seeds the choice list with it and then refreshes the choices for [entry].
 */
internal class LoadSourceCoroutine(
    private val controller: CrossSourceManager,
    private val episode: MediaItem,
    private val entry: ActorEntry,
) {
    suspend fun run() {
        val type = PrimarySourceMeta.resolveSourceInfo(controller.application, episode)
        controller.config = type
        // The config is stored and the primary source merged before the refresh, so the choice
        // list already holds it; the refresh is keyed by its source identifier.
        controller.mergeChoices(listOf(type.toActorItem(episode)))
        controller.refreshChoices(entry, type.sourceIdentifier)
    }
}
