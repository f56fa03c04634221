/*
 * Resolves the rows for an actor page from a source request, picking a path by the kind of source.
 * Unavailable and empty sources give an empty list. Provider sources build a service from their
 * connect config and load linked rows when a library match with a link exists, and plain provider
 * rows otherwise. Direct sources try a library matched by server type first, then fetch rows
 * through ListRow under a timeout and shape them with buildRows.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import app.emby.EmbyClient

class ResolvePlaybackLambda(
    private val loader: ActorRepository,
    private val request: SourceRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): List<*> {
        // Read once, so library changes made while this call runs are not seen.
        val allMedia = loader.dataController.libraries.value
        val source = request.source
        when {
            source is UnavailableSource ||
            source is EmptySource -> return emptyList<Any>()
            source is ProviderSource -> {
                // The returned pair's second is the matched library config and its first is passed
                // on to the linked loader.
                val target = bestLibraryTarget(
                    media = allMedia,
                    config = source.connectConfig,
                    sourceInfo = source.sourceInfo,
                    serverType = source.serverType
                )
                val matched = target?.second
                val endpoint = source.connectConfig
                // The scheme falls back to http when the config gives none.
                val service = EmbyClient(
                    source.serverType,
                    endpoint.scheme() ?: "http",
                    endpoint.host(),
                    endpoint.port()
                )
                // Binding and the source info are set before any loader call gets the service.
                service.bind(endpoint)
                service.mediaSource = source.sourceInfo
                val linked = matched?.links?.firstOrNull()
                // Both a match and its first link are needed; a match with no links falls through
                // to plain provider rows.
                if (matched != null && linked != null) {
                    // target is non-null here because matched was taken from it.
                    return loader.loadLinkedProviderRows(
                        service,
                        matched,
                        linked,
                        target!!.first,
                        source.accessToken,
                        request.sourceTag
                    )
                }
                return loader.loadProviderRows(
                    service,
                    source.accessToken,
                    request.sourceTag
                )
            }
            source is DirectSource -> {
                // A blank person id returns before any library lookup or fetch.
                if (source.personId.isBlank()) return emptyList<Any>()
                val preferredType = source.preferredServerType
                // The match here uses only the preferred server type.
                val target = bestLibraryTargetByType(
                    allMedia,
                    preferredType
                )
                val matched = target?.second
                val linked = matched?.links?.firstOrNull()
                if (matched != null && linked != null) {
                    return loader.loadLinkedDirectRows(
                        config = matched,
                        service = linked,
                        serverType = matched.serverType ?: preferredType,
                        proxyPort = target!!.first,
                        personId = source.personId,
                        sourceTag = request.sourceTag
                    )
                }
                // Falls back to an empty list on timeout or any other failure.
                val rows = runCatching {
                    // A timeout throws inside runCatching, so buildRows below still runs, just
                    // with no rows.
                    withTimeout(6000L) {
                        ListRow(
                            loader,
                            source
                        ).invoke(this)
                    }
                }.getOrDefault(emptyList())
                // Without a row code, the key is the fixed prefix joined with the preferred type's
                // server id.
                val rowCode = source.rowCode ?: ("plex|runtime|" + preferredType.serverId())
                val name = preferredType.name ?: ""
                // A null or blank name falls back to the fixed default title.
                val title = if (name.isBlank()) "Plex" else name
                // The limit of 20 and the source's preferred type go to buildRows, not the matched
                // library's type.
                return loader.buildRows(
                    rows = rows,
                    collectionCode = rowCode,
                    collectionName = title,
                    icon = 2131231125,
                    limit = 20,
                    preferredType = source.preferredServerType,
                    personId = source.personId,
                    sourceTag = request.sourceTag
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
