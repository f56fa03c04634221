/*
 * Maps a TextRecord to its description for use as a shelf title.
 */
package app.media3

import app.media.TextRecord

private object ShelfTitleMapper : (TextRecord) -> String {
    override fun invoke(it: TextRecord): String = it.description
}
