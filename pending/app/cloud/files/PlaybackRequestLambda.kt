/*
 * Resolves a playback request for a file. SeasonInfo targets prefer the Resolution.PREFERRED
 * entry, otherwise the first request of the first entry. Other targets wrap their fetched URL, or
 * give null if there is none.
 */
package app.cloud.files

import app.browse.model.CloudFile
import app.util.format.Resolution
import app.util.format.SeasonInfo
import com.melrelio.app.service.PlaybackRequest

class PlaybackRequestLambda(private val file: CloudFile) {
    suspend operator fun invoke(): PlaybackRequest? {
        val f = file
        var request: PlaybackRequest?
        if (f is SeasonInfo) {
            val headers = f.loadHeaders()
            request = headers[Resolution.PREFERRED]?.firstOrNull() ?: headers.values.firstOrNull()?.firstOrNull()
        } else {
            request = f.fetchUrl()?.let { PlaybackRequest(it) }
        }
        return request
    }
}
