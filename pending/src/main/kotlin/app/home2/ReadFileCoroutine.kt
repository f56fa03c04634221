package app.home2

import java.io.File

class ReadFileCoroutine(
    private val file: File,
    private val parser: Appearance
) {

    /**
     * Returns null for a missing file or for any read or parse failure.
     */
    fun read(): TimedPayload<PanelItems>? {
        if (!file.isFile) return null

        return runCatching {
            PanelFeedRepository.parseFeed(file.readText(), parser)
        }.getOrNull()?.let { TimedPayload(it, file.lastModified()) }
    }
}
