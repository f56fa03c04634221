/*
 * Re-imports, one at a time, each playlist source whose connect config parses and is not a local
 * file, then reports in a long toast. Each import runs on the IO dispatcher; a success bumps a
 * counter and an exception records the source name. The toast shows the success count when nothing
 * failed, otherwise the failed names.
 */
package app.iptv.ui

import android.widget.Toast
import app.data.store.ImportPlaylistTask
import app.epg.parseSourceConfig
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailedSourcesReporter(
    private val activity: IptvActivity,
) {
    suspend operator fun invoke() {
        val failed = mutableListOf<String>()
        var okCount = 0
        // Only sources with a parseable, non-local config are re-imported
        val remoteSources = activity.sourceOptions
            .map { parseSourceConfig(it.connectConfig) to it }
            .filter { it.first != null && !it.first!!.isLocalFile() }
        for ((_, source) in remoteSources) {
            try {
                val repository = activity.app
                withContext(Dispatchers.IO) { ImportPlaylistTask(repository, source.id).run() }
                okCount++
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A nameless source is recorded as an empty string, so it still makes the toast a
                // failure message.
                failed.add(source.name ?: "")
            }
        }
        val msg = when {
            failed.isEmpty() -> activity.getString(R.string.iptv_all_sources_refreshed, okCount)
            else -> activity.getString(R.string.iptv_refresh_failed, failed.joinToString(", "))
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }
}
