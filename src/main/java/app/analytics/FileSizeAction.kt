/*
 * Calls a suspend callback with a file's current byte length and a fixed offset.
 */
package app.analytics

import java.io.File

class FileSizeAction(
    private val block: suspend (Long, Long) -> Any?,
    private val file: File,
    private val offset: Long
) {
    suspend operator fun invoke() {
        // Length is read on each call, so a missing file passes 0.
        block(file.length(), offset)
    }
}
