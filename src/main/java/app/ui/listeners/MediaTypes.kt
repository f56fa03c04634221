/*
 * Chooses a media type by precedence: isHidden gives MOVIE, then isClosed gives TV, then only an
 * "episode" wrapped item gives TV, and anything else yields null.
 */
package app.ui.listeners

import com.melrelio.app.service.scraper.MediaType
import app.media.model.ShapeDetails
import app.plex.PlexMediaWrapper

object MediaTypes {
    @JvmStatic
    fun mediaKindOf(m: ShapeDetails): MediaType? = when {
        m.isHidden -> MediaType.MOVIE
        m.isClosed -> MediaType.TV
        else -> when (m) {
            is PlexMediaWrapper -> if (m.plexMedia.type == "episode") MediaType.TV else null
            else -> null
        }
    }
}
