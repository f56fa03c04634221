package com.melrelio.app.ui.player

import android.app.Application
import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.data.model.VideoResolution
import app.catalog2.DetailPlayableChoice
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.ActorIdCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The playable resources of the title on the player screen: its catalog context, the files offered
 * for it and the resource options published through state. Each load bumps generation; a load whose
 * generation or catalog key is no longer current drops its result.
 */
class PlaybackPlanner(val application: Application, val scope: CoroutineScope) {
    internal val state = MutableStateFlow(PlayerPlayableResourceState.EMPTY)
    var generation = 0L
    var actorsJob: Job? = null
    var extrasJob: Job? = null
    /** External choices (other sources of the same title) by option id. */
    val extras = Extras()
    var media: MediaItem? = null
    var season: ActorMediaSelection? = null
    var episode: Episode? = null
    var episodes: List<Episode>? = null
    /** Option id to select once the options that hold it are published. */
    var pendingSelection: String? = null
    var catalogKey: String? = null
    var actor: ActorEntry? = null
    internal var resourceOptions: List<PlayerPlayableResourceOption> = emptyList()
    var files: List<PlayableMedia> = emptyList()
    internal var snapshot: PlayerPlayableResourceHandoffSnapshot? = null
    var directMode = false
    var fileIndex = 0
    var resolution: VideoResolution? = null
    /** The choice a cross-source handoff picked; its source fields describe the source now playing. */
    var sourceOverride: DetailPlayableChoice? = null
    /** The choices behind this source's own "primary|index|resolutionId" options. */
    var primaryChoices: List<DetailPlayableChoice> = emptyList()

    class Extras {
        internal val choices = LinkedHashMap<String, DetailPlayableChoice>()
        var job: Job? = null

        fun cancel() {
            job?.cancel()
            job = null
        }

        fun clear() {
            cancel()
            choices.clear()
        }
    }

    /** Drops every resource and load, and publishes the empty state. */
    fun clear() {
        generation += 1L
        actorsJob?.cancel()
        actorsJob = null
        extrasJob?.cancel()
        extrasJob = null
        extras.clear()
        media = null
        season = null
        episode = null
        episodes = null
        pendingSelection = null
        catalogKey = null
        actor = null
        resourceOptions = emptyList()
        files = emptyList()
        snapshot = null
        directMode = false
        fileIndex = 0
        resolution = null
        sourceOverride = null
        primaryChoices = emptyList()
        state.value = PlayerPlayableResourceState.EMPTY
    }

    /**
     * Publishes one option per playable resolution of plan for the file at fileIndex, with ids
     * "primary|fileIndex|resolutionId", e.g. "primary|0|HD". A handoff snapshot with more than one
     * option keeps its options; only its selection follows the new variant.
     */
    fun updateForVariant(fileIndex: Int, resolution: VideoResolution, plan: PlayableResourcePlan) {
        this.fileIndex = fileIndex
        this.resolution = resolution
        val selectedId = "primary|$fileIndex|${resolution.resolutionId}"
        val kept = snapshot
        if (kept != null && kept.options.size > 1) {
            val id = pendingSelection?.takeIf { pending -> kept.options.any { it.id == pending } }
                ?: selectedId.takeIf { id -> kept.options.any { it.id == id } } ?: kept.selectedId
            pendingSelection = null
            state.value = PlayerPlayableResourceState(kept.options, id, kept.showsSource)
            return
        }
        val fileTitle = files.getOrNull(fileIndex)?.title
        val options = plan.variants
            .filter { it.firstPlayableRequest() != null }
            .distinctBy { it.resolution.resolutionId }
            .map { variant ->
                val label = variant.resolution.localizedName(application)
                PlayerPlayableResourceOption(
                    "primary|$fileIndex|${variant.resolution.resolutionId}", label,
                    fileTitle.takeIf { files.size > 1 }, label, fileIndex, variant.resolution
                )
            }
        resourceOptions = options
        val id = pendingSelection?.takeIf { pending -> options.any { it.id == pending } }
            ?: selectedId.takeIf { id -> options.any { it.id == id } } ?: options.firstOrNull()?.id
        pendingSelection = null
        state.value = PlayerPlayableResourceState(options, id, false)
    }

    /** Loads the external choices the handoff snapshot carries for the title under key. */
    fun loadExtras(generation: Long, key: String?) {
        val choices = snapshot?.externalChoicesById ?: return
        if (generation != this.generation || key != catalogKey) return
        extras.choices.putAll(choices)
    }

    /** Resolves the work identity of media; the handoff's identity stands in when it has none. */
    fun loadActors(media: MediaItem, generation: Long, handoffActor: ActorEntry?, key: String?, episode: Episode?) {
        val identity = ActorIdCodec.buildIdentity(media) ?: handoffActor
        if (generation != this.generation || key != catalogKey || episode != this.episode) return
        actor = identity
    }

    /** The external choice behind option id, or null when the option plays from this source. */
    fun findChoice(id: String?): DetailPlayableChoice? =
        id?.let { extras.choices[it] ?: snapshot?.externalChoicesById?.get(it) }
}
