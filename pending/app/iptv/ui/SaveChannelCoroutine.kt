/*
 * Builds the source from the form or, when locked, from the parsed or fetched URL, saves it and
 * closes the screen; ordinary errors show a message.
 */
package app.iptv.ui

import android.net.Uri
import android.view.View
import app.epg.parseSourceConfig
import app.data.playlist.LoadErrorException
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Saves the channel from the form; a fetched source URL that was not saved
// is handed back to the view model, and the form is enabled again.
internal suspend fun saveChannelCoroutine(activity: IptvEditActivity) {
    // Holds cancellation or non-Exception throwables so they are rethrown only after the form is
    // reset.
    var result: Throwable? = null
    var url: String? = null
    try {
    val source = if (!activity.urlLocked) activity.url.text.toString()
        else {
            val parsed = parseSourceConfig(activity.channel?.source)
            // A parsed URL wins; only a fetched one is kept in url, so a failed save can hand it
            // back.
            parsed?.m3uUrl ?: activity.viewModel.value.fetchUrl(Uri.parse(activity.sourceUrl)).also { url = it }
        }
    activity.viewModel.value.save(
        activity.name.text.toString(),
        source,
        activity.epg.text.toString(),
        activity.channel == null && activity.check.isChecked,
        activity.channel
    )
    // Cleared after a successful save so finally caches nothing.
    url = null

    activity.finish()

    } catch (e: CancellationException) {
        result = e
    } catch (e: Exception) {
        activity.error.setText((e as? LoadErrorException)?.messageRes ?: R.string.error_exception)
    } catch (e: Throwable) {
        result = e
    } finally {
        // NonCancellable lets cacheSource run even when the coroutine was cancelled.
        withContext(NonCancellable) { url?.let { activity.viewModel.value.cacheSource(it) } }
    }
    activity.saving = false
    activity.submit.isEnabled = true
    activity.busy.visibility = View.GONE
    activity.busyShade.visibility = View.GONE
    if (result != null) throw result
}
