package app.ui.compose

import app.data.model.PlayableMedia
import app.media.PlaybackSource
import app.media.ServerType
import kotlinx.parcelize.Parcelize

/**
 * A media server's file (Emby, Plex: [PlayableMedia]) as the cross-source lookup reads a file ([PlaybackSource]):
 * the same name, place, size and addresses.
 */
@Parcelize
class PlayableMediaSource(val media: PlayableMedia) : PlaybackSource {
    override val title: String get() = media.title.orEmpty()
    override val path: String get() = media.host ?: media.url.orEmpty()
    override val size: Long? get() = media.size2
    override val delivery: ServerType get() = media.delivery
    override val sourceId: String? get() = media.path

    override suspend fun fetchUrls(): Any = media.fetchUrls()

    companion object {
        /** [files] with each server file in its [PlaybackSource] form. */
        fun of(files: List<Any>): List<PlaybackSource> =
            files.map { if (it is PlayableMedia) PlayableMediaSource(it) else it }.filterIsInstance<PlaybackSource>()
    }
}
