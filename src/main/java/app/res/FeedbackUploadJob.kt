/*
 * Builds one feedback zip, uploads it and publishes the outcome to the view model's uiState. run
 * validates a FeedbackConfig, runs archiveFeedback on the IO dispatcher, then sets either the
 * submitted id or an error message resource. archiveFeedback waits for log bytes from the file-log
 * executor, writes feedback.json plus logs under HMLog/ into a cache file, and passes it to
 * uploadArchive with FeedbackUploader's upload.
 */
package app.res

import android.app.Application
import android.os.Build
import app.analytics.FileLogExecutor
import app.analytics.LogFilesReader
import app.analytics.SentryHolder
import com.google.gson.GsonBuilder
import com.melrelio.app.utils.HMLog
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.RejectedExecutionException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class FeedbackUploadJob(
    private val viewModel: FeedbackViewModel,
    private val draft: FeedbackDraft,
) {
    suspend fun run() {
        val state = viewModel.uiState
        var uploaded = false
        try {
            val config = FeedbackConfig()
            config.validate()
            val id = withContext(Dispatchers.IO) { archiveFeedback(config) }
            // Set only after archiveFeedback returns, so the shared rate gate's finish receives
            // false on any throw, cancellation included.
            uploaded = true
            HMLog.i("Feedback", "Uploaded feedback id=$id")
            state.value = FeedbackState(submittedFeedbackId = id)
        } catch (e: CancellationException) {
            // Rethrown before the general catch so cancellation ends the coroutine instead of
            // showing an error message.
            throw e
        } catch (e: Exception) {
            HMLog.w("Feedback", "Upload failed: ${e.javaClass.simpleName}")
            state.value = FeedbackState(
                errorMsgResId = if (e is CallStateException) {
                    R.string.feedback_error_config
                } else {
                    R.string.feedback_error_send
                },
            )
        } finally {
            FeedbackViewModel.rateGate.finish(uploaded)
        }
    }

    private suspend fun archiveFeedback(config: FeedbackConfig): String {
        val cacheDir = viewModel.getApplication<Application>().cacheDir
        val archiveDirectory = ArchiveDirectory(File(cacheDir, "feedback"))

        // The suspension ends only when the LogFilesReader given this continuation resumes it; a
        // rejected task fails it at once instead of leaving it suspended.
        val logs = suspendCancellableCoroutine<Map<String, ByteArray>> { continuation ->
            try {
                FileLogExecutor.executor.execute(LogFilesReader(continuation))
            } catch (e: RejectedExecutionException) {
                continuation.resumeWithException(e)
            }
        }
        // The version and the kind of device are the running app's.
        val packageInfo = viewModel.getApplication<Application>().let { it.packageManager.getPackageInfo(it.packageName, 0) }
        val app = mapOf(
            "appVersion" to packageInfo.versionName,
            "buildNumber" to packageInfo.longVersionCode,
            "distributionChannel" to "official",
        )
        val device = mapOf(
            "systemName" to "Android",
            "systemVersion" to Build.VERSION.RELEASE,
            "sdk" to Build.VERSION.SDK_INT,
            "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "interfaceIdiom" to SentryHolder.getPlatformName(),
        )
        val createdAt = Instant.now()
        val request = draft.normalized()
        val feedbackId = UUID.randomUUID().toString()
        val fileName = "melrelio-feedback-$feedbackId.zip"
        val directory = archiveDirectory.directory
        // check throws IllegalStateException if the folder neither exists nor can be created.
        check(directory.isDirectory || directory.mkdirs())
        val zipFile = File(directory, fileName)

        // linkedMapOf keeps insertion order, so the JSON keys follow this order; Gson's default
        // settings drop a null playbackSymptom.
        val json = linkedMapOf<String, Any?>(
            "feedbackID" to feedbackId,
            "archiveFileName" to fileName,
            "category" to request.category.id,
            "playbackSymptom" to request.playbackSymptom?.id,
            "detail" to request.detail,
            "createdAt" to createdAt.toString(),
            "app" to app,
            "device" to device,
        )
        try {
            ZipOutputStream(
                BufferedOutputStream(
                    SentryFileOutputStream.Factory.create(FileOutputStream(zipFile), zipFile),
                    8 * 1024,
                ),
            ).use { zip ->
                val jsonBytes = GsonBuilder()
                    .setPrettyPrinting()
                    .create()
                    .toJson(json)
                    .toByteArray(Charsets.UTF_8)
                zip.putNextEntry(ZipEntry("feedback.json"))
                zip.write(jsonBytes)
                zip.closeEntry()

                var totalUncompressed = 0L
                for ((fileName, content) in logs) {
                    // For example melrelio-a-1.log passes, while ../x.log fails and aborts the
                    // whole archive.
                    require(fileName.matches(Regex("melrelio-[A-Za-z0-9-]+\\.log"))) {
                        "Invalid log file name"
                    }
                    // The size is added before the check, so five 2 MiB files reach exactly 10 MiB
                    // and pass, and any byte more fails.
                    totalUncompressed += content.size
                    // At most 2 MiB per log file and 10 MiB in total
                    require(
                        content.size <= 2_097_152 &&
                            totalUncompressed <= 10_485_760L
                    ) {
                        "Logs exceed package limit"
                    }
                    zip.putNextEntry(ZipEntry("HMLog/$fileName"))
                    zip.write(content)
                    zip.closeEntry()
                }
            }
        } catch (e: Exception) {
            // Only a failed write deletes the partial zip; the finished zip is left in place after
            // upload.
            zipFile.delete()
            throw e
        }

        // Platform name lowercased with spaces turned to hyphens, then the UTC calendar date of
        // createdAt, then the file name.
        val objectKey =
            "feedback/${SentryHolder.getPlatformName().lowercase().replace(' ', '-')}-${createdAt.atOffset(ZoneOffset.UTC).toLocalDate()}/$fileName"
        val archive = FeedbackArchive(feedbackId, objectKey, zipFile)
        return uploadArchive(archive, FeedbackUploader(config)::upload)
    }
}
