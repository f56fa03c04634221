/*
 * Searches one page: feed pages scrape the library on the IO dispatcher, server pages dispatch on
 * the first source's kind to the Plex-style loader or the Emby-style client, and every hit is
 * wrapped in a SearchResultItem keyed by page key plus item id.
 */
package app.search

import android.app.Application
import app.emby.EmbyMediaWrapper
import app.emby.EmbyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.model.PlayerSource
import app.plex.PlexMediaWrapper
import timing.ImageLoader

internal class SearchRepository(application: Application) {
    private val libraryRepository = LibraryScrapeService.getInstance(application)
    /**
     * One shared instance whose server address each Plex search may overwrite.
     */
    private val serverClient = ImageLoader.getInstance(application)

    suspend fun search(
        request: PageRequest,
        query: String,
        forceRefresh: Boolean
    ): List<SearchResultItem> {
        return when (request.type) {
            PageType.FEED -> withContext(Dispatchers.IO) {
                scrapeLibrary(
                    query = query,
                    libraryRepository = libraryRepository,
                    forceRefresh = forceRefresh
                )
            }.map { card ->
                SearchResultItem(
                    key = "${request.key()}:${card.id}",
                    item = card,
                    request = request
                )
            }

            PageType.SERVER -> {
                // A server page with no source returns nothing; only the first source is ever
                // searched.
                val source = request.sources.firstOrNull() ?: return emptyList()
                when (source.kind) {
                    "plex" -> searchServer(request, source, query)
                    "jellyfin",
                    "feiniu",
                    "emby" -> searchAgent(request, source, query)

                    else -> emptyList()
                }
            }
        }
    }

    private suspend fun searchAgent(
        request: PageRequest,
        source: PlayerSource,
        query: String
    ): List<SearchResultItem> {
        val repository = EmbyClient(source)
        // Single-character or empty queries get "@" appended, e.g. "a" becomes "a@" and "" becomes
        // "@".
        val normalized = if (query.length > 1) query else query + "@"
        return withContext(Dispatchers.IO) {
            repository.searchItems(normalized).orEmpty()
        }.map { item ->
            SearchResultItem(
                key = "${request.key()}:${item.id()}",
                item = EmbyMediaWrapper(
                    item,
                    repository.host,
                    repository.port,
                    repository.token
                ),
                request = request
            )
        }
    }

    private suspend fun searchServer(
        request: PageRequest,
        source: PlayerSource,
        query: String
    ): List<SearchResultItem> {
        // Without a resource nothing is searched, and the server address is left unchanged.
        val resource = request.resource ?: return emptyList()
        // A blank address keeps whatever address the shared client already holds, so the setter
        // must run before loadItems.
        if (source.address.isNotBlank()) {
            serverClient.setServerAddress(source.address)
        }
        return serverClient.loadItems(resource, query).map { item ->
            SearchResultItem(
                key = "${request.key()}:${item.id()}",
                item = PlexMediaWrapper(item, resource),
                request = request
            )
        }
    }
}
