package app.mediasource.ui

import app.model.PlayerSource
import app.plex.PlexResource
import app.plex.PlexResourceMatcher
import com.google.gson.Gson

/** Builds the Plex source to save for a token: reuses a matching existing source or creates a new one. */
object PlexSourceResolver {
    /**
     * Throws IllegalArgumentException for a blank token, for resources that are empty after
     * deduplication, or for a selectedId that matches no plex source.
     */
    fun resolve(
        token: String,
        resources: List<PlexResource>,
        existingSources: List<PlayerSource>,
        selectedId: String?
    ): SaveResult {
        require(token.isNotBlank())
        val distinctResources = PlexResourceMatcher.distinctByIdentifier(resources)
        require(distinctResources.isNotEmpty())

        val plexSources = existingSources.filter { it.type == "plex" }
        val clientIds = distinctResources.map { it.identifier }.toSet()

        // Match priority: the explicitly selected source, then a source already holding this
        // token, then any source whose stored resources share a client identifier.
        val target = when {
            selectedId != null -> requireNotNull(plexSources.firstOrNull { it.id == selectedId })
            else -> plexSources.firstOrNull { it.authToken == token }
                ?: plexSources.firstOrNull { source ->
                    ResourceParser.loadPlexResources(source)
                        .any { clientIds.contains(it.identifier) }
                }
        }
        // A matched source keeps its id and other fields; only the token and the JSON of the
        // deduplicated resources change. isAdd is true only when nothing matched.
        return SaveResult(
            source = if (target != null) {
                target.copy(
                    authToken = token,
                    connectConfig = Gson().toJson(distinctResources)
                )
            } else {
                PlayerSource(
                    name = "Plex",
                    type = "plex",
                    authToken = token,
                    connectConfig = Gson().toJson(distinctResources)
                )
            },
            isAdd = target == null
        )
    }
}

/** The Plex source [PlexSourceResolver.resolve] built, and whether it is new ([isAdd]) or replaces a saved one. */
data class SaveResult(val source: PlayerSource, val isAdd: Boolean)
