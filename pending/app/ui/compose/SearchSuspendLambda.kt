package app.ui.compose

import app.plex.PlexResource

/**
 * Runs a search for a query against [request] through the controller's media source.
 */
public class SearchSuspendLambda(
    public val controller: MetadataRepository,
    public val request: PlexResource,
) : suspend (String) -> List<TagRecord>? {

    /**
     * The query is passed unchanged, and a null result is returned as is.
     */
    override suspend operator fun invoke(query: String): List<TagRecord>? {
        return controller.jellyfinSource.searchMedia(request, query)
    }
}
