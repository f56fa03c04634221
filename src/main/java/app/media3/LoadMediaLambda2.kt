/*
 * Suspending wrapper that loads Emby resume items for one client through the view model.
 */
package app.media3

import app.emby.EmbyClient
import kotlinx.coroutines.CoroutineScope

internal class LoadMediaLambda2(
    private val owner: MediaServerContentViewModel,
    private val client: EmbyClient
) {
    suspend operator fun CoroutineScope.invoke() = owner.loadEmbyResumeItems(client)
}
