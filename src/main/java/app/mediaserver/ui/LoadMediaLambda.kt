/*
 * Suspend callable that passes its client to the view model's loadEmbyResumeItems.
 */
package app.mediaserver.ui

import app.emby.EmbyClient

class LoadMediaLambda(
    private val viewModel: MediaServerContentViewModel,
    private val client: EmbyClient,
) {
    suspend operator fun invoke(): Any? =
        viewModel.loadEmbyResumeItems(client)
}
