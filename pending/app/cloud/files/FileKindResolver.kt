/*
 * Maps a name and media flags to a ComposeActionsHolder kind, with fixed priority: folder, "iso",
 * video, audio, image, then an extension lookup.
 */
package app.cloud.files

import java.util.Locale

object FileKindResolver {
    fun classify(name: String?, isDir: Boolean, isVideo: Boolean, isAudio: Boolean, isImage: Boolean): ComposeActionsHolder {
        if (isDir) return ComposeActionsHolder.FOLDER
        // Trimming and Locale.ROOT lowercasing make " ISO " match, and a null name becomes an
        // empty key.
        val ext = (name ?: "").trim().lowercase(Locale.ROOT)
        val fileType = when {
            ext == "iso" -> ComposeActionsHolder.DISC
            isVideo -> ComposeActionsHolder.VIDEO
            isAudio -> ComposeActionsHolder.AUDIO
            isImage -> ComposeActionsHolder.IMAGE
            else -> ComposeActionsHolder.byExtension[ext] ?: ComposeActionsHolder.OTHER
        }
        return fileType
    }
}
