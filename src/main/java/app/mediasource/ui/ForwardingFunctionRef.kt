/*
 * Wraps a PlexApiClient as a suspend function value that returns fetchResources for the given
 * token.
 */
package app.mediasource.ui

import app.plex.PlexApiClient

class ForwardingFunctionRef(private val receiver: PlexApiClient) : suspend (String) -> Any? {
    override suspend fun invoke(token: String): Any? {
        return receiver.fetchResources(token)
    }
}
