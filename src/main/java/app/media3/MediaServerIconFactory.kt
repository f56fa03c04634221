package app.media3

import android.content.Context
import android.widget.ProgressBar

/**
 * Builds the status view shown where a media server list is still filling: the empty grid and the
 * footer that stands after the last card while more items load.
 */
class MediaServerIconFactory : (Context) -> ProgressBar {
    override fun invoke(context: Context): ProgressBar =
        ProgressBar(context).apply { isIndeterminate = true }
}
