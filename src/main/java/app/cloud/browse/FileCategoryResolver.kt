/*
 * Picks a color category: folders first, then an exact "iso" name, then the media flags, then an
 * extension table lookup.
 */
package app.cloud.browse

import java.util.Locale

object FileCategoryResolver {
    fun categorize(name: String?, isFolder: Boolean, isVideo: Boolean, isAudio: Boolean, isImage: Boolean): FileColors {
        if (isFolder) return FileColors.FOLDER
        // The whole trimmed, lowercased name is the key, so "movie.iso" misses the DISC check; a
        // null name becomes empty.
        val extension = (name ?: "").trim().lowercase(Locale.ROOT)
        if (extension == "iso") return FileColors.DISC
        return when {
            isVideo -> FileColors.VIDEO
            isAudio -> FileColors.AUDIO
            isImage -> FileColors.IMAGE
            else -> FileColors.byExtension[extension] ?: FileColors.OTHER
        }
    }
}
