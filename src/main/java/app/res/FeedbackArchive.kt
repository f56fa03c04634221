package app.res

import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Where feedback archives are sent: a base URL that takes an HTTP PUT of each archive under its
 * object key. No host is built in; the system property melrelio.feedback.upload_url sets it.
 */
internal class FeedbackConfig(
    val uploadUrl: String? = System.getProperty("melrelio.feedback.upload_url"),
) {
    /** Throws CallStateException when no usable upload URL is set. */
    fun validate() {
        if (uploadUrl?.trim()?.toHttpUrlOrNull() == null) {
            throw CallStateException("Feedback upload is not configured")
        }
    }
}

/** The folder feedback archives are written to before they are uploaded. */
internal class ArchiveDirectory(val directory: File)

/** One packed feedback submission: its id, the key it is stored under, and the local zip. */
internal data class FeedbackArchive(
    val feedbackId: String,
    val objectKey: String,
    val file: File,
)

/**
 * Uploads the archive and returns its feedback id. The local zip is deleted afterwards, whether
 * the upload succeeded or not.
 */
internal suspend fun uploadArchive(archive: FeedbackArchive, upload: suspend (FeedbackArchive) -> Unit): String {
    try {
        upload(archive)
    } finally {
        archive.file.delete()
    }
    return archive.feedbackId
}
