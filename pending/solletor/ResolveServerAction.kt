/*
 * Decides where a server record comes from. With an existing server, it saves result to the local
 * store and returns it; without one, it returns the repository fetch for result.
 */
package solletor

import entity.ServerSource
import kotlinx.coroutines.CoroutineScope

/**
 * Saves [result] in the repository's local store when [server] is set and returns it;
 * otherwise returns what the repository's fetch gives for [result].
 */
class ResolveServerAction(
    private val server: ServerSource?,
    private val viewModel: PlayerControls,
    private val result: ServerSource?
) : suspend (CoroutineScope) -> ServerSource? {

    override suspend operator fun invoke(scope: CoroutineScope): ServerSource? {
        val repo = viewModel.repository
        // Only the nullness of server is tested and its value is otherwise unused; result is
        // passed to save even when it is null.
        return if (server != null) {
            repo.local.save(result)
            result
        } else {
            repo.fetch(result)
        }
    }
}
