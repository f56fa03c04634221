/*
 * Imports on the IO dispatcher, shows a toast with the outcome, and reloads the manage list after
 * success or failure alike.
 */
package app.iptv.ui

import android.widget.Toast
import app.data.store.ImportPlaylistTask
import app.data.store.IptvRepository
import app.epg.IptvException
import app.model.PlayerSource
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvManageActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Re-imports one source's playlist from its URL, then reloads the manage list. */
class SourceItemTask(
    private val activity: IptvManageActivity,
    private val entry: PlayerSource,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository = IptvRepository.getInstance(activity)
        try {
            withContext(Dispatchers.IO) { ImportPlaylistTask(repository, entry.id).run() }
            Toast.makeText(activity, R.string.iptv_refresh_ok, Toast.LENGTH_SHORT).show()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it ends the coroutine instead of showing as a failed
            // refresh; this also skips the reload below.
            throw e
        } catch (e: Exception) {
            // An IptvException supplies its own message resource; any other error falls back to
            // the source's name, or empty text when it has none.
            val reason = (e as? IptvException)?.let { activity.getString(it.messageRes) } ?: entry.name.orEmpty()
            Toast.makeText(activity, activity.getString(R.string.iptv_refresh_failed, reason), Toast.LENGTH_LONG).show()
        }
        activity.channels = repository.load()
    }
}
