/*
 * Adapts HomeSectionAdapter's mediaClickListener into a plain function taking a PlaybackRecord.
 */
package app.media3

import app.media.PlaybackRecord

class MediaSelectHandler(
    private val callbacks: HomeSectionAdapter
) : Function1<PlaybackRecord, Unit> {
    override fun invoke(media: PlaybackRecord) {
        callbacks.mediaClickListener.invoke(media)
    }
}
