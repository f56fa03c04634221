/*
 * Wraps the view model's continue-watching load as a suspend block that takes a coroutine scope;
 * the scope argument is ignored and the load result is returned untyped.
 */
package app.continuewatching

import kotlinx.coroutines.CoroutineScope
import app.plex.PlexResource

/**
 * Runs [MediaServerContentViewModel.loadContinueWatching] for [resource] and returns its result.
 */
class PrimaryLoadLambda(
    private val viewModel: MediaServerContentViewModel,
    private val resource: PlexResource
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return viewModel.loadContinueWatching(resource)
    }
}
