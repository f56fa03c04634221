/*
 * Binds a PlexResource to the loader's section load; invoking it returns that section's media
 * items as a Result.
 */
package app.feed

import timing.ImageLoader
import app.plex.PlexResource
import app.data.model.MediaItem

 class LoadSectionLambda(
    private val cryptoData: ImageLoader,
    private val showDetails: PlexResource
) {
    suspend operator fun invoke(): Result<List<MediaItem>> {
       return cryptoData.loadSection(showDetails)
    }

 }
