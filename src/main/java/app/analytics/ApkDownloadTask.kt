/*
 * Downloads an update APK into the path ApkFiles.apkFile gives for a version and build, or returns
 * a non-empty file already there. Bytes stream into a ".part" sibling that is renamed to the final
 * name only after the stream is closed, so an interrupted download never sits under the final
 * name. Progress goes to the listener on the Main dispatcher as (bytes so far, total).
 */
package app.analytics

import android.content.Context
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import okhttp3.Request
import app.analytics.ApkFiles.apkFile
import app.analytics.ApkFiles.deleteStaleDownloads
import app.analytics.ApkFiles.existingApk
import app.analytics.ApkFiles.httpClient

class ApkDownloadTask(
    private val context: Context,
    private val versionName: String,
    private val buildNumber: String,
    private val downloadUrl: String,
    private val listener: suspend (Long, Long) -> Unit,
) {
    suspend fun download(): File {
        // A cached file is reported once as (length, length), i.e. complete.
        existingApk(context, versionName, buildNumber)?.let { existingApk ->
            withContext(Dispatchers.Main) {
                listener(existingApk.length(), existingApk.length())
            }
            return existingApk
        }

        val request = Request.Builder().url(downloadUrl).build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Failed to download APK: ${response.code}")
            }
            val responseBody = response.body ?: throw IOException("APK response body is empty")
            // OkHttp returns -1 when the length is unknown, which switches progress reporting to
            // time-based throttling below.
            val total = responseBody.contentLength()
            val target = apkFile(context, versionName, buildNumber)
            val temp = File(target.parentFile, "${target.name}.part")
            // Other APKs and partial files in the folder are removed before a new temp file is
            // started.
            deleteStaleDownloads(target)
            if (temp.exists()) {
                temp.delete()
            }

            responseBody.byteStream().use { input ->
                SentryFileOutputStream.Factory.create(FileOutputStream(temp), temp).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    val progress = Ref.LongRef()
                    var lastPercent = -1
                    var lastTimestamp = 0L

                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        progress.element += read

                        val now = System.currentTimeMillis()
                        // Integer percent truncates, e.g. 1,010,000 of 2,000,000 bytes gives
                        // 101,000,000 / 2,000,000 = 50.
                        val percent =
                            if (total > 0L) ((progress.element * 100L) / total).toInt() else -1

                        // With a known total the listener fires only when the percent changes, at
                        // most about 101 times; without one, at most every 200 ms, and since
                        // lastTimestamp starts at 0 the first chunk always fires.
                        val shouldUpdate =
                            when {
                                total > 0L -> percent != lastPercent
                                now - lastTimestamp >= 200L -> true
                                else -> false
                            }

                        if (shouldUpdate) {
                            lastPercent = percent
                            lastTimestamp = now
                            // The read loop waits for each Main-dispatcher callback before reading
                            // the next chunk.
                            withContext(Dispatchers.Main) {
                                listener(progress.element, total)
                            }
                        }
                    }
                    output.flush()
                }
            }

            // The old target is deleted first because File.renameTo does not reliably overwrite an
            // existing file.
            if (target.exists()) {
                target.delete()
            }
            if (!temp.renameTo(target)) {
                throw IOException("Failed to finalize APK download: ${target.absolutePath}")
            }

            withContext(Dispatchers.Main) {
                // The final report uses the file length and the server total, which may still be
                // -1.
                listener(target.length(), total)
            }
            return target
        }
    }
}
