package app.mediaserver.ui

import app.emby.EmbyClient

class LoadMediaLambda(
    private val viewModel: MediaServerContentViewModel,
    private val source_entity: EmbyClient,
) {
    /**
     * Defers loading resume items for the given client until invoked; the result is returned
     * untyped.
     */
    suspend operator fun invoke(): Any? =
        viewModel.loadEmbyResumeItems(source_entity)
}
