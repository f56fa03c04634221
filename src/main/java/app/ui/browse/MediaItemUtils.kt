/*
 * Converts platform key events into Compose key values and maps a MediaItem to the MediaKind its
 * badge shows.
 */
package app.ui.browse

import com.melrelio.app.ui.actor.MediaKind
import app.data.model.MediaItem
import app.plex.PlexMediaWrapper

import android.view.KeyEvent

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType

// Compose key of a platform key event
fun KeyEvent.getKey(): Key {
    return Key(this.keyCode)
}

// Compose event type of a platform key event
fun KeyEvent.getType(): KeyEventType {
    // ACTION_MULTIPLE and any other action map to Unknown.
    return when (this.action) {
        android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }
}

object MediaItemUtils {

    /**
     * The checks run in order, so an item flagged as both movie and series is MOVIE. A wrapped
     * item whose underlying type is "episode" counts as TV, and everything else gives null.
     */
    fun toMediaKind(media: MediaItem): MediaKind? = when {
        media.isMovie -> MediaKind.MOVIE
        media.isTvSeries -> MediaKind.TV
        media is PlexMediaWrapper && media.plexMedia.type == "episode" -> MediaKind.TV
        else -> null
    }
}
