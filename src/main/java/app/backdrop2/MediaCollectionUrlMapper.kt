/*
 * Maps a header entry to the backdrop URL chosen from its items.
 */
package app.backdrop2

import app.media.model.HeaderEntry

class MediaCollectionUrlMapper : Function1<HeaderEntry, String?> {
    override fun invoke(header: HeaderEntry): String? =
        BackdropUrlResolver.resolveUrl(header.items)
}
