/*
 * Handles taps on the update dialog's action button and picks one of three actions from the
 * dialog's state: install an APK already fetched, open an external download page when no direct
 * APK link exists, or download the APK in the dialog's coroutine scope while updating its progress
 * views. The dialog's downloadedApk and isDownloading fields carry state between taps, so a
 * finished download turns the next tap into an install and a failed one leaves the button set for
 * a retry.
 */
package app.ui.dialog

import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import app.analytics.ApkDownloadTask
import app.data.SourceUtils
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadClickListener(private val dialog: UpdateDialog) : View.OnClickListener {

    companion object {
        private const val TAG = "UpdateDialog"
    }

    override fun onClick(v: View?) {
        // Checked first so that once a download has finished, later taps install the stored file
        // instead of fetching it again.
        if (dialog.downloadedApk != null) {
            dialog.installApk()
        } else if (dialog.versionInfo.apkDownloadUrl.isNullOrBlank()) {
            // No direct APK link: open the download page in a browser instead
            try {
                // Any exception from parsing or opening the page URL falls through to a second
                // attempt with a fixed home page; if that also fails, the error is only logged.
                SourceUtils.openExternalLink(dialog.context, Uri.parse(dialog.versionInfo.downloadUrl))
            } catch (e: Exception) {
                try {
                    SourceUtils.openExternalLink(dialog.context, Uri.parse("https://www.app-home.example"))
                } catch (e2: Exception) {
                    HMLog.e(TAG, "Failed to open download URL", e2)
                }
            }
            // The dialog is dismissed whether or not either link opened.
            dialog.dismiss()
        } else {
            val downloadUrl = dialog.versionInfo.apkDownloadUrl
            if (downloadUrl != null) {
                // The progress row starts indeterminate because the total size is unknown until
                // the first progress callback arrives.
                dialog.isDownloading = true
                dialog.progressContainer.setVisibility(View.VISIBLE)
                dialog.progressBar.setIndeterminate(true)
                dialog.progressBar.progress = 0
                dialog.tvDownloadProgress.text = dialog.context.getString(R.string.updates_preparing_download)

                dialog.scope.launch {
                    try {
                        // The download runs on the IO dispatcher; execute() returns the APK file,
                        // and any exception it throws lands in the catch below.
                        val apkFile = withContext(Dispatchers.IO) {
                            ApkDownloadTask(
                                context = dialog.context.applicationContext,
                                versionLabel = dialog.versionInfo.versionName,
                                buildNumber = dialog.versionInfo.buildNumber,
                                downloadUrl = downloadUrl,
                                onProgress = { downloadedBytes: Long, totalBytes: Long ->
                                    if (totalBytes > 0L) {
                                        // Multiplying before dividing keeps integer precision:
                                        // 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                                        // 10,000,000 = 25, where dividing first would give 0.
                                        // coerceIn caps a count past the total, such as 11,000,000
                                        // of 10,000,000, at 100.
                                        val progress = ((downloadedBytes * 100L) / totalBytes).toInt().coerceIn(0, 100)
                                        dialog.progressBar.setIndeterminate(false)
                                        dialog.progressBar.progress = progress
                                        dialog.tvDownloadProgress.text = dialog.context.getString(
                                            R.string.updates_downloading_fmt,
                                            progress,
                                            Formatter.formatShortFileSize(dialog.context, downloadedBytes),
                                            Formatter.formatShortFileSize(dialog.context, totalBytes)
                                        )
                                    } else {
                                        // Total size unknown: show only the downloaded amount
                                        dialog.progressBar.setIndeterminate(true)
                                        dialog.tvDownloadProgress.text = dialog.context.getString(
                                            R.string.updates_downloading_bytes_fmt,
                                            Formatter.formatShortFileSize(dialog.context, downloadedBytes)
                                        )
                                    }
                                }
                            ).execute()
                        }

                        // Storing the file makes any later tap take the install branch at the top
                        // of onClick.
                        dialog.downloadedApk = apkFile
                        dialog.isDownloading = false
                        dialog.btnUpdate.text = dialog.context.getString(R.string.updates_install)
                        dialog.tvDownloadProgress.text = dialog.context.getString(R.string.updates_download_complete)
                        Toast.makeText(dialog.context, R.string.updates_download_complete, Toast.LENGTH_SHORT).show()
                        dialog.installApk()
                    } catch (e: Exception) {
                        // On failure downloadedApk stays null, so the button, relabelled as retry,
                        // re-enters this download branch on the next tap.
                        dialog.isDownloading = false
                        dialog.progressBar.setIndeterminate(false)
                        dialog.progressBar.progress = 0
                        dialog.tvDownloadProgress.text = dialog.context.getString(R.string.updates_download_failed)
                        dialog.btnUpdate.text = dialog.context.getString(R.string.updates_retry)
                        Toast.makeText(dialog.context, R.string.updates_download_failed, Toast.LENGTH_SHORT).show()
                        HMLog.e(TAG, "Failed to download APK", e)
                    }
                }
            }
        }
    }
}
