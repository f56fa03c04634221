/*
 * Click listener whose kind selects one of three actions: driving the update dialog's
 * download-and-install button, opening the IPTV edit screen, or reloading the media list. The
 * update branch installs an APK that is already downloaded; otherwise it opens the release page in
 * a browser when there is no APK link, or downloads the APK in the dialog's coroutine scope and
 * reports progress to the dialog's bar and text. A finished download is stored on the dialog and
 * installed at once, so a later click goes straight to install; a failed download resets the
 * button so the user can retry.
 */
package app.ui.update

import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import app.data.SourceUtils
import app.analytics.ApkDownloadTask
import app.ui.dialog.UpdateDialog
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.iptv.IptvManageActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * kind is fixed at construction, and target must match the type its branch casts to.
 */
class ViewClickListener(val kind: Int, val target: Any) : android.view.View.OnClickListener {
    override fun onClick(view: View): Unit {
        when (kind) {
            0 -> {
                val dialog = target as UpdateDialog
                // A completed download below sets this, so a second click installs rather than
                // downloading again.
                if (dialog.downloadedApk != null) {
                    dialog.installApk()
                } else {
                    val info = dialog.versionInfo
                    val url = info.apkDownloadUrl
                    if (url == null || url.isBlank()) {
                        // No direct APK link: open the release page in a browser instead
                        try {
                            SourceUtils.openExternalLink(
                                dialog.context,
                                Uri.parse(info.downloadUrl)
                            )
                        } catch (error: Exception) {
                            // If the release page cannot be opened, a fixed fallback address is
                            // tried, and a second failure is only logged.
                            try {
                                SourceUtils.openExternalLink(
                                    dialog.context,
                                    Uri.parse("https://www.updates.example")
                                )
                            } catch (fallbackError: Exception) {
                                HMLog.e(
                                    "UpdateDialog",
                                    "Failed to open download URL",
                                    fallbackError
                                )
                            }
                        }
                        // The dialog closes in every browser case, whether or not a link opened.
                        dialog.dismiss()
                    } else {
                        // Read again into a local for the download task; if the value is null at
                        // this point, the method returns and the dialog is unchanged.
                        val downloadUrl = info.apkDownloadUrl ?: return
                        // The bar starts indeterminate at zero until a progress callback reports a
                        // known total.
                        dialog.setDownloading(true)
                        dialog.progressContainer.visibility = View.VISIBLE
                        dialog.progressBar.isIndeterminate = true
                        dialog.progressBar.progress = 0
                        dialog.tvDownloadProgress.text =
                            dialog.context.getString(R.string.downloading)

                        dialog.scope.launch {
                            try {
                                val context = dialog.context.applicationContext
                                val versionName = info.versionName
                                val buildNumber = info.buildNumber
                                val onProgress: suspend (Long, Long) -> Unit = { downloaded, total ->
                                    if (total > 0L) {
                                        // Multiplying before dividing keeps integer division from
                                        // flooring to zero: 2,500,000 of 10,000,000 bytes gives
                                        // 250,000,000 / 10,000,000 = 25. coerceIn holds the value
                                        // between 0 and 100 even if downloaded exceeds total.
                                        val percent = ((downloaded * 100L) / total)
                                            .toInt()
                                            .coerceIn(0, 100)
                                        dialog.progressBar.isIndeterminate = false
                                        dialog.progressBar.progress = percent
                                        dialog.tvDownloadProgress.text =
                                            dialog.context.getString(
                                                R.string.update_dialog_download_progress,
                                                percent,
                                                Formatter.formatShortFileSize(dialog.context, downloaded),
                                                Formatter.formatShortFileSize(dialog.context, total)
                                            )
                                    } else {
                                        // Total size unknown: show only the downloaded amount
                                        dialog.progressBar.isIndeterminate = true
                                        dialog.tvDownloadProgress.text =
                                            dialog.context.getString(
                                                R.string.update_dialog_download_progress_unknown,
                                                Formatter.formatShortFileSize(dialog.context, downloaded)
                                            )
                                    }
                                }
                                // The download runs on the IO dispatcher, and its result is
                                // handled back in the launching coroutine's context, where the
                                // dialog's views are updated.
                                val apkFile = withContext(Dispatchers.IO) {
                                    ApkDownloadTask(
                                        context = context,
                                        versionName = versionName,
                                        buildNumber = buildNumber,
                                        downloadUrl = downloadUrl,
                                        listener = onProgress
                                    ).download()
                                }

                                // Storing the file makes the next click take the install path at
                                // the top of this branch.
                                dialog.downloadedApk = apkFile
                                dialog.setDownloading(false)
                                dialog.btnUpdate.text =
                                    dialog.context.getString(R.string.install_now)
                                dialog.tvDownloadProgress.text =
                                    dialog.context.getString(R.string.update_dialog_download_complete)
                                Toast.makeText(
                                    dialog.context,
                                    R.string.update_dialog_download_complete,
                                    Toast.LENGTH_SHORT
                                ).show()
                                dialog.installApk()
                            } catch (error: Exception) {
                                // Any exception from the download lands here: progress is cleared
                                // and the button label returns to update_now, so another click
                                // retries the download.
                                dialog.setDownloading(false)
                                dialog.progressBar.isIndeterminate = false
                                dialog.progressBar.progress = 0
                                dialog.tvDownloadProgress.text =
                                    dialog.context.getString(R.string.update_dialog_download_failed)
                                dialog.btnUpdate.text =
                                    dialog.context.getString(R.string.update_now)
                                Toast.makeText(
                                    dialog.context,
                                    R.string.update_dialog_download_failed,
                                    Toast.LENGTH_SHORT
                                ).show()
                                HMLog.e("UpdateDialog", "Failed to download APK", error)
                            }
                        }
                    }
                }
            }
            // Kind 1: the target is the IPTV manage activity, which also serves as the intent's
            // context for opening the edit screen.
            1 -> {
                (target as IptvManageActivity).startActivity(
                    Intent(
                        target,
                        IptvEditActivity::class.java
                    )
                )
            }
            else -> {
                // Any other kind: the target is the media video list activity, whose view model
                // reloads with true on each click.
                val viewModel = (target as MediaVideoListActivity).viewModel
                HMLog.d("MediaVideoListViewModel", "Refreshing media")
                viewModel.reload(true)
            }
        }
    }
}
