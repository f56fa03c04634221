/*
 * Fetches a season's episodes for a query through the owning repository's client. The client and
 * season key are read on the calling thread before the switch to IO, and the result is returned
 * untyped.
 */
package app.ui.compose

import app.emby.EmbySeasonWrapper
import app.emby.SeasonEpisodesLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [SeasonEpisodesLambda] for the season's key and [query] on the IO dispatcher.
 */
class RepositoryLoadCoroutine(
    private val owner: EmbySeasonRepository,
    private val query: String,
    private val action: EmbySeasonWrapper,
) {

    suspend operator fun invoke(): Any? {
        val embyClient = owner.embyClient
        val key = action.embySeason.seasonKey()
        return withContext(Dispatchers.IO) {
            SeasonEpisodesLambda(embyClient, key, query)(this)
        }
    }
}
