/*
 * Locates and cleans update APK files and holds the single OkHttpClient that ApkDownloadTask uses.
 * Files live in an "updates" folder under app-specific external Downloads, falling back to
 * internal filesDir when getExternalFilesDir returns null.
 */
package app.analytics

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import kotlin.text.Regex
import okhttp3.OkHttpClient

object ApkFiles {
    val httpClient: OkHttpClient = OkHttpClient()

    fun apkFile(context: Context, versionName: String, buildNumber: String): File {
        val baseDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        val updatesDir = File(baseDir, "updates")
        // Creates the folder as a side effect, even when the caller only checks for an existing
        // file.
        if (!updatesDir.exists() && !updatesDir.mkdirs()) {
            throw IOException("Failed to create update directory: ${updatesDir.absolutePath}")
        }
        // Only the version is sanitized, e.g. "1.2 beta/3" with build "45" yields
        // "Relaydesk-v1.2_beta_3-45.apk".
        val safeVersion = versionName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        return File(updatesDir, "Relaydesk-v$safeVersion-$buildNumber.apk")
    }

    fun existingApk(context: Context, versionName: String, buildNumber: String): File? {
        val file = apkFile(context, versionName, buildNumber)
        // A zero-length file counts as absent, so an empty leftover forces a fresh download.
        return file.takeIf { it.exists() && it.isFile && it.length() > 0L }
    }

    /**
     * Keeps the expected file and its ".part" sibling and deletes every other .apk (any case) or
     * .apk.part file in that folder; a null listing does nothing and failed deletes are ignored.
     */
    fun deleteStaleDownloads(expectedFile: File) {
        expectedFile.parentFile
            ?.listFiles()
            ?.filter { file ->
                file.isFile &&
                    (
                        file.extension.equals("apk", ignoreCase = true) ||
                            file.name.endsWith(".apk.part")
                    ) &&
                    file.absolutePath != expectedFile.absolutePath &&
                    file.absolutePath != "${expectedFile.absolutePath}.part"
            }
            ?.forEach { it.delete() }
    }
}
