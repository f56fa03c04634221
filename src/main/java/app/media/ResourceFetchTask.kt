/*
 * Deletes the given player source through libraryDao; nothing is fetched.
 */
package app.media

import app.model.PlayerSource

class ResourceFetchTask(
    private val service: MediaSourceService,
    private val source: PlayerSource
) {
    suspend operator fun invoke() {
        service.libraryDao.removePlayerSource(source)
    }
}
