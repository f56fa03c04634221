/*
 * Resumes a suspended MetadataRepository.resolveSeason call: invokeSuspend records the result,
 * sets the label flag and re-enters resolveSeason with this continuation instead of real
 * arguments. The nullable fields and zero label start empty. The suppression allows extending the
 * standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import catalog.CatalogEpisode
import app.plex.MediaDetailsUiState
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CacheSessionContinuation(
    val CacheSession: MetadataRepository,
    result: ContinuationImpl
) : ContinuationImpl(result) {
    internal var LocalVideoPlayer: PlexMediaWrapper? = null
    internal var SeasonEpisodeKey: CatalogEpisode? = null
    internal var TVShowDetailActivity: PlexResource? = null
    internal var INavigationBar: Any? = null
    internal var DetailsView: MediaDetailsUiState? = null
    internal var AgentHookInterface: Any? = null
    var Activity: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept as the raw Result, success or failure alike.
        AgentHookInterface = result
        // Sign bit marks that the call resumes from its saved label.
        Activity = Activity or Integer.MIN_VALUE
        return CacheSession.resolveSeason(null, null, this)
    }

}
