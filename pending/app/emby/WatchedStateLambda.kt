/*
 * Marks or unmarks an item as played for the signed-in user, then increments CounterState. Whether
 * it is unmarking, and whether PlayerEngineHost accepts the capabilities, choose the HTTP method
 * and path suffix.
 */
package app.emby

import app.media.model.CounterState
import kotlinx.coroutines.CoroutineScope

internal class WatchedStateLambda(
    private val client: EmbyClient,
    private val played: Boolean,
    private val itemId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = client.session ?: throw Exception("Not authenticated")
        val capabilities = client.capabilities
        // Only unmarking can use DELETE, and marking always POSTs; for example, played=false with
        // unsupported capabilities gives POST .../PlayedItems/{id}/Delete.
        val useDelete = !played && PlayerEngineHost.supports(capabilities)
        // Without DELETE support, unmarking posts to the /Delete endpoint instead
        val quirk = if (!played && !useDelete) "/Delete" else ""
        client.request(
            method = if (useDelete) "DELETE" else "POST",
            path = client.buildApiPath("/Users/${session.userId.value}/PlayedItems/$itemId$quirk"),
            action = "update watched state",
        )
        // Reached only if request returns without throwing.
        CounterState.increment()
    }
}
