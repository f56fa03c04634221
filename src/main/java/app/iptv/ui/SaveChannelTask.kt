/*
 * Saves the edit form as a channel source, then finishes the activity. In network mode the typed
 * URL is used. In file mode the selected file's stored M3U URL is reused, or else the picked URI
 * is copied through CopyPlaylistToFile. Failures show either the exception's code or a generic
 * message, and cancellation is rethrown. In every outcome, a copied playlist whose save did not
 * complete is cleaned up and the busy UI is reset.
 */
package app.iptv.ui

import android.net.Uri
import android.view.View
import app.data.store.ResponseCodeException
import app.epg.CopyPlaylistToFile
import app.epg.PlaylistFileCleanup
import app.epg.parseSourceConfig
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// 内部类：保存当前表单方式（网络输入或本地文件）的频道源（挂起执行）
class SaveChannelTask(private val activity: IptvEditActivity) {
    // 在协程中执行的挂起体
    suspend fun run() {
        // Ref 保留解析所得的地址，保存未完成时在 finally 块中交给 PlaylistFileCleanup 处理
        val sourceRef = Ref.ObjectRef<String?>()
        try {
            val url = if (!activity.fileMode) activity.url.text.toString() else {
                // 如果文件源已配置M3U URL，则使用该URL
                val config = parseSourceConfig(activity.selectedFile?.connectConfig)
                config?.m3uUrl ?: run {
                    // 否则，解析所选文件的 URI 并记录返回的地址
                    val fileUri = Uri.parse(activity.fileUri)
                    val resolved = CopyPlaylistToFile(activity.dependency, fileUri).run()
                    sourceRef.element = resolved
                    resolved
                }
            }
            // The check box only counts when no existing file is selected.
            activity.dependency.saveSource(
                activity.name.text.toString(),
                url,
                activity.epg.text.toString(),
                activity.selectedFile == null && activity.check.isChecked,
                activity.selectedFile
            )
            // Cleared only after saveSource returns, so a successful save skips PlaylistFileCleanup.
            sourceRef.element = null
            activity.finish()
        } catch (e: CancellationException) {
            // 取消不显示错误，继续向上抛出
            throw e
        } catch (e: Exception) {
            // A ResponseCodeException supplies its own string resource id as code; any other
            // exception shows the generic error.
            activity.error.setText(if (e is ResponseCodeException) e.code else R.string.play_unknown_error)
        } finally {
            // NonCancellable lets PlaylistFileCleanup run even while the coroutine is being cancelled.
            withContext(NonCancellable) {
                sourceRef.element?.let { PlaylistFileCleanup(activity.dependency, it).run() }
            }
            // These are reset regardless of outcome, so the form can be submitted again after an
            // error.
            activity.resultPending = false
            activity.submit.isEnabled = true
            activity.progressBar.visibility = View.GONE
            activity.busyShade.visibility = View.GONE
        }
    }
}
