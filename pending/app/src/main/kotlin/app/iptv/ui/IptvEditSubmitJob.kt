package app.iptv.ui

import android.net.Uri
import android.widget.Toast
import app.data.store.CheckProgress
import app.data.store.Finished
import app.data.store.IdlePhase
import app.data.store.ResponseCodeException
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
                activity.lazyHolder.value.resolveUri(uri).also { resolvedInput = it }
            } else {
                activity.urlInput.text.toString()
            }
            val source = activity.lazyHolder.value.importSource(
                activity.nameInput.text.toString(),
                input,
                activity.epgInput.text.toString(),
                overwrite,
                callTracker = CallTracker(resultRef, activity),
            )
            // Clearing this after a successful import keeps the finally block from deleting the
            // resolved file. It is deleted only on failure or cancellation.
            resolvedInput = null
            val progress = resultRef.get()
            progress?.let { result ->
                activity.setPhase(Finished(result))
                // Holds the finished status on screen before the activity closes.
                delay(1200L)
            }
            val count = activity.lazyHolder.value.database.channelDao().forSource(source.id).size
            // Failed channels = checked - available. For example, 10 checked and 7 available
            // reports 3.
            val msg = if (progress != null && progress.checked - progress.available > 0) {
                activity.getString(2131886550, count, progress.checked - progress.available)
            } else {
                activity.getString(2131886549, count)
            }
            Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_LONG).show()
            activity.finish()
        } catch (e: java.util.concurrent.CancellationException) {
            // Cancellation is rethrown so it is not reported as an import error.
            throw e
        } catch (e: Exception) {
            activity.setPhase(IdlePhase.INSTANCE)
            activity.errorText.setText((e as? ResponseCodeException)?.code ?: 2131886571)
        } finally {
            // NonCancellable lets the cleanup finish even when this coroutine is being cancelled.
            withContext(NonCancellable) {
                resolvedInput?.let { activity.lazyHolder.value.cleanupImportedFile(it) }
            }
            activity.pending = false
            activity.submitButton.isEnabled = true
        }
    }
}
