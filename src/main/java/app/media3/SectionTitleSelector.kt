/*
 * A key selector that returns each section's url and ignores the index.
 */
package app.media3

import app.media.TextRecord

val sectionTitleSelector: (Int, TextRecord) -> Any? = run {
    { _, section ->
        section.url
    }
}
