/*
 * Decodes a file into a TimedPayload stamped with its modification time; missing files or decode
 * failures yield null.
 */
package app.panorama

import java.io.File

private class FileEntryLoader(private val file: File, private val reader: CacheSnapshot) {
    fun load(): TimedPayload? = if (!file.isFile) {
        null
    } else {
        runCatching { PayloadDecoder.decode(file.d(), reader) }.getOrNull()?.let { TimedPayload(it, file.lastModified()) }
    }
}
