/*
 * Saves an IPTV source from the edit screen's form, using either the typed URL or a playlist
 * copied from the picked file, then shows a toast with the result and closes the screen. run
 * passes resultRef to the save call through the progress lambda and reads the last progress value
 * from it once saving returns. On failure the screen returns to idle and shows an error. In every
 * case submit is re-enabled, and a copied file is cleaned up if saving did not finish.
 */
package app.iptv.ui

import android.net.Uri
import android.widget.Toast
import app.data.store.CheckProgress
import app.data.store.Finished
import app.data.store.IdlePhase
import app.data.store.ResponseCodeException
import app.data.store.channels
import app.epg.CopyPlaylistToFile
import app.epg.PlaylistFileCleanup
import app.ui.compose.GraphicsOrUiLambda
import com.melrelio.app.ui.iptv.IptvEditActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class IptvEditSubmitJob(
    private val activity: IptvEditActivity,
    private val overwrite: Boolean,
    private val resultRef: AtomicReference<CheckProgress?>,
) {
    suspend fun run() {
        var resolvedInput: String? = null
        try {
            val input = if (activity.fileMode) {
                val uri = Uri.parse(activity.fileUri)
                CopyPlaylistToFile(activity.dependency, uri).run().also { resolvedInput = it }
            } else {
                activity.url.text.toString()
            }
            val source = activity.dependency.saveSource(
                activity.name.text.toString(),
                input,
                activity.epg.text.toString(),
                overwrite,
                progress = GraphicsOrUiLambda(1, resultRef, activity),
            )
            // Once the source is saved, the copied file is kept; clearing the reference stops the
            // finally block from cleaning it up.
            resolvedInput = null
            val progress = resultRef.get()
            progress?.let { result ->
                activity.setPhase(Finished(result))
                // Keeps the Finished phase on screen for 1.2 seconds before the toast and finish.
                delay(1200L)
            }
            val count = activity.dependency.database.iptvChannelDao().channels(source.id).size
            // Unavailable is checked minus available; 50 checked and 47 available gives 3 and the
            // summary text, while no progress or 0 gives the count-only text.
            val msg = if (progress != null && progress.checked - progress.available > 0) {
                activity.getString(R.string.iptv_check_result_summary, count, progress.checked - progress.available)
            } else {
                activity.getString(R.string.iptv_check_available_count, count)
            }
            Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_LONG).show()
            activity.finish()
        } catch (e: java.util.concurrent.CancellationException) {
            // Rethrown so that cancellation skips the failure handling below.
            throw e
        } catch (e: Exception) {
            activity.setPhase(IdlePhase.INSTANCE)
            activity.error.setText((e as? ResponseCodeException)?.code ?: R.string.iptv_save_failed)
        } finally {
            // NonCancellable lets the cleanup run even after the coroutine was cancelled.
            withContext(NonCancellable) {
                resolvedInput?.let { PlaylistFileCleanup(activity.dependency, it).run() }
            }
            activity.resultPending = false
            activity.submit.isEnabled = true
        }
    }
}
