/*
 * Wraps the view model's Emby resume-items load for one client as a suspend callable that returns
 * a Result.
 */
package app.feed

import app.emby.EmbyClient
import app.data.model.MediaItem

 class FetchLambda(private val viewModel: MediaServerContentViewModel,val repository: EmbyClient) {

    suspend operator fun invoke(): Result<List<MediaItem>> {
        return viewModel.loadEmbyResumeItems(repository)

    }
 }
