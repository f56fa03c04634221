/*
 * Gathers the playback session's source state for a media item in two stages, checking the session
 * generation after each suspending step. First it resolves the primary source and looks for an
 * identity on the media, then on the given fallback target, then in the identity cache. If an
 * identity and a selection key are both present, it hands them to the manager right away. Next it
 * loads the primary source's resource choices and marks the session finished and ready. Only after
 * that, and only if the identity is still missing, does it run the session's work-identity lookup
 * and hand the result over.
 */
package com.melrelio.app.ui.player

import app.catalog2.CrossSourceManager
import app.ui.compose.CrossSourceSelectionKey
import app.catalog2.PrimarySourceMeta
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.ActorIdentityCache
import com.melrelio.app.ui.actor.ActorIdCodec
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import app.data.model.MediaItem
import com.melrelio.app.ui.player.MediaMeta

/**
 * Resolves the primary source and the work identity of the current media, loads
 * the primary source's cross-source resources and hands the identity to the
 * cross-source manager. Results of an outdated generation are dropped.
 */
private class CrossSourcePlaybackJob(
    private val session: PlayerSession,
    private val media: MediaItem,
    private val generation: Long,
    private val fallbackTarget: ActorEntry?,
    private val plan: CrossSourceSelectionKey?,
    private val options: MediaMeta?,
) {
    suspend fun resolve() {
        val resolvedPrimary = PrimarySourceMeta.resolveSourceInfo(session.application, media)
        // Nothing from a superseded playback may be written into the session.
        if (generation != session.generation) return

        session.primarySource = resolvedPrimary
        var resolvedIdentity = ActorIdCodec.buildIdentity(media)
            ?: fallbackTarget
            ?: findCachedIdentity(resolvedPrimary.sourceIdentifier, media)
        session.identity = resolvedIdentity

        // Handing over this early means the manager does not wait for resource loading.
        val canRecover = resolvedIdentity != null && plan != null
        if (canRecover) {
            session.manager.onMediaChanged(media, plan, resolvedIdentity)
        }
        // Without a source list no loading happens, and the choices stay empty.
        val localChoices = if (session.sourceList.isNotEmpty()) {
            try {
                CrossSourceManager.loadMediaItems(
                    context = session.application,
                    sourceList = session.sourceList,
                    primarySourceName = "primary",
                    primarySourceIdentifier = resolvedPrimary.sourceIdentifier,
                    primarySourceDisplayName = resolvedPrimary.sourceName,
                    primarySourceType = resolvedPrimary.sourceType,
                    primaryIconRes = resolvedPrimary.sourceIconRes,
                    primaryOrder = resolvedPrimary.sourceOrder,
                    excludePrimary = false,
                    tmdbUrl = null,
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the generic catch below does not swallow it.
                throw error
            } catch (error: Exception) {
                HMLog.w(
                    "CrossSourcePlayback",
                    "Primary resource discovery failed source=${resolvedPrimary.sourceName}: ${error.message}",
                )
                // A loading failure is logged, and playback continues with no choices instead of
                // failing.
                emptyList()
            }
        } else {
            emptyList()
        }
        if (generation != session.generation) return
        session.choices = localChoices
        // The session is marked finished and ready even when the choices are empty.
        session.finished = true
        session.notifyReady()
        // Nothing is left to hand over without a plan or once the identity was handed over above.
        if (canRecover || plan == null) return

        // The session's work-identity lookup runs only after readiness and only when no identity
        // was found earlier.
        if (resolvedIdentity == null) {
            resolvedIdentity = session.resolveWorkIdentity(media, options)
            // The lookup suspends, so the generation is checked again before the result is stored.
            if (generation != session.generation) return
            session.identity = resolvedIdentity
        }
        if (resolvedIdentity == null) {
            HMLog.d(
                "CrossSourcePlayback",
                "event=player-cross-source-skip reason=missing_work_identity source=${resolvedPrimary.sourceName}",
            )
            return
        }
        session.manager.onMediaChanged(media, plan, resolvedIdentity)
    }

    /** Newest cached identity that was matched from the same source and media. */
    private fun findCachedIdentity(
        primarySourceIdentifier: String,
        media: MediaItem,
    ): ActorEntry? {
        // Expired entries are evicted first so they can never be returned.
        ActorIdentityCache.evictExpired()
        val target = ActorIdCodec.mediaKey(media)
        // A blank source identifier or an empty media key cannot match any seed.
        if (primarySourceIdentifier.isBlank() || target.isEmpty()) {
            return null
        }
        // An entry qualifies if any of its matches has the same source identifier and media key;
        // among qualifying entries, the one with the highest createdAtMs wins.
        return ActorIdentityCache.cache.values
            .filter { entry ->
                entry.matches.any { seed ->
                    seed.sourceIdentifier == primarySourceIdentifier &&
                        ActorIdCodec.mediaKey(seed.media) == target
                }
            }
            .maxByOrNull { entry -> entry.createdAtMs }
            ?.identity
    }
}
