/*
 * Kind 0 deletes scraped_episodes rows for the captured section id and returns Unit. Kind 1 stores
 * a ChartSeries in a captured MutableState. Any other kind takes a Boolean loading flag and, when
 * it is false, stops the refresh indicator of the captured MediaVideoListActivity.
 */
package app.data.queries

import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import app.home2.ChartSeries
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

// Merged function; the kind picks which of the three functions runs.
class ScrapedEpisodeLambda(val kind: Int, val capture: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val captured = capture
        return when (kind) {
            0 -> {
                val statement = (arg as SQLiteConnection)
                    .prepare("DELETE FROM scraped_episodes WHERE section_id = ?")
                val sectionId = captured as String?
                try {
                    // A null id binds SQL NULL, which matches no row, so nothing is deleted.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                    Unit
                } finally {
                    statement.close()
                }
            }

            1 -> {
                // Writing the state value makes Compose readers of that state recompose with the
                // new series.
                val series = arg as ChartSeries
                @Suppress("UNCHECKED_CAST")
                (captured as MutableState<ChartSeries>).value = series
                Unit
            }

            else -> {
                val isLoading = arg as Boolean
                // Only a false flag does anything; true leaves isRefreshing as it is.
                if (!isLoading) {
                    (captured as MediaVideoListActivity).binding.swipeRefreshLayout.isRefreshing = false
                }
                Unit
            }
        }
    }
}
