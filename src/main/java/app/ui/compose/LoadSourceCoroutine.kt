/*
 * Resolves the primary source for a record and stores it as current. It merges the record as that
 * source's choice, then refreshes the identity under the source's identifier.
 */
package app.ui.compose

import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import app.media.PlaybackRecord

internal suspend fun CrossSourceManager.loadSource(media: PlaybackRecord, identity: PlaybackWorkIdentity) {
    val resolvedSource = PrimarySourceMeta.primarySourceMetaFor(application, media)
    currentSource = resolvedSource
    mergeChoices(listOf(resolvedSource.toMediaItem(media)))
    refreshIdentity(
        identity = identity,
        sourceId = resolvedSource.sourceIdentifier
    )
}
