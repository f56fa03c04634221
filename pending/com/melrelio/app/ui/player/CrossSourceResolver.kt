/*
 * Resolves a media item's playback source and work identity for one request, loads primary credit
 * candidates and writes the results onto the shared coordinator. After each suspending step, run
 * compares its requestId with coordinator.generation and stops silently once a newer request has
 * taken over, so stale results never reach the coordinator. The work identity comes from the media
 * itself, then the supplied fallback, then the actor match cache.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.actor.ActorMatchCache
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import com.melrelio.app.utils.HMLog
import app.data.model.Episode
import app.data.model.MediaItem
import mediautil.getMediaKey
import mediautil.toMediaRequest
import playback.PlaybackRepository
import playback.ResolveRequest
import playback.ResolvedSource
import java.util.concurrent.CancellationException

class CrossSourceResolver(
    private val coordinator: CrossSourcePlaybackViewModel,
    private val media: MediaItem,
    private val requestId: Long,
    private val fallbackWork: PlaybackWorkIdentity?,
    private val request: ResolveRequest?,
    private val episode: Episode
) {
    suspend fun run() {
        val appCtx = coordinator.application

        val provider = ResolvedSource.resolveSource(appCtx, media)
        // Supersede check right after the first suspension point.
        if (requestId != coordinator.generation) return
        coordinator.currentProvider = provider

        val work = media.toMediaRequest()
            ?: fallbackWork
            ?: findCachedWork(provider, media)
        coordinator.currentTarget = work
        
        if (work != null && request != null) {
            coordinator.sourceRepository.updateSelection(media, request, work)
        }

        // With no variants there is nothing to load, so the candidates become an empty list.
        val deferredItems: List<PlayerCredit> = if (coordinator.variants.isEmpty()) {
            emptyList()
        } else {
            try {
                PlaybackRepository.loader.buildCreditItems(
                    application = appCtx,
                    sources = coordinator.variants,
                    kind = "primary",
                    sourceId = provider.identifier,
                    sourceName = provider.name,
                    sourceType = provider.type,
                    sourceIconRes = provider.iconRes,
                    sourceOrder = provider.order,
                    isVip = false,
                    priceText = null
                )
            } catch (e: CancellationException) {
                // Cancellation has to propagate; otherwise the generic handler below would swallow
                // it and the coroutine would carry on.
                throw e
            } catch (e: Exception) {
                HMLog.w("CrossSourcePlayback", "Primary resource discovery failed source=${provider.name}: ${e.message}")
                emptyList()
            }
        }
        if (requestId != coordinator.generation) return
        coordinator.candidates = deferredItems
        coordinator.initialized = true
        coordinator.publishSelection()

        val selection = request
        val resolvedWork = work
        // If both are known, the selection was already updated above. With no request there is
        // nothing to update, so only the case of a request without an identity goes on.
        if (resolvedWork != null && selection != null) return
        if (selection == null) return

        // The return inside also exits run itself, and currentTarget is assigned even when the
        // resolved identity is null.
        val targetWork = resolvedWork ?: CrossSourcePlaybackViewModel.resolveWorkIdentity(coordinator, media, episode).also {
            if (requestId != coordinator.generation) return
            coordinator.currentTarget = it
        }

        if (targetWork == null) {
            HMLog.d("CrossSourcePlayback", "event=player-cross-source-skip reason=missing_work_identity source=${provider.name}")
            return
        }
        coordinator.sourceRepository.updateSelection(media, selection, targetWork)
    }

    /**
     * Evicts expired entries first, then returns the identity of the newest entry holding a match
     * for the same source identifier and media key. Returns null for a blank source id, an empty
     * key or no match.
     */
    private fun findCachedWork(source: ResolvedSource, media: MediaItem): PlaybackWorkIdentity? {
        ActorMatchCache.evictExpired()
        val sourceId = source.identifier
        val mediaKey = media.getMediaKey()
        if (sourceId.isBlank() || mediaKey.isEmpty()) return null

        return ActorMatchCache.cache.values
            .asSequence()
            .filter { entry ->
                entry.matches.any { match ->
                    match.sourceIdentifier == sourceId && match.media.getMediaKey() == mediaKey
                }
            }
            .maxByOrNull { it.createdAtMs }
            ?.identity
    }
}
