/*
 * Maps a TextRecord to its description, for use as a label function.
 */
package app.media3

import app.media.TextRecord

class MediaItemLabel : Function1<TextRecord, CharSequence> {
    override fun invoke(it: TextRecord): CharSequence = it.getDescription()
}
