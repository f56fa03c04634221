/*
 * Packs two callbacks selected by kind: 0 deletes every scraped_episodes row for a section on the
 * given connection, and any other kind reads o as a chosen option index and writes the matching
 * source type into the view model of the captured SolleTorActivity.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ScrapedEpisodeDeleter(val kind: Int, val arg: Any?) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? = when (kind) {
        0 -> (o as SQLiteConnection).libraryScrapedEpisodesDeleter(arg as String?)
        else -> {
            val index = o as Int
            val solleTorActivity = arg as SolleTorActivity
            val mode = SolleTorActivity.DEFAULT_MODE
            val settings = solleTorActivity.viewModel
            // Index 1 selects streaming, and every other index, including 0, selects the original
            // file.
            val sourceType = if (index == 1) "stream" else "originalFile"
            settings.sourceType = sourceType
            Unit
        }
    }

    private fun SQLiteConnection.libraryScrapedEpisodesDeleter(sectionId: String?) {
        val sql = "DELETE FROM scraped_episodes WHERE section_id = ?"
        prepare(sql).use { statement ->
            val stmt = statement
            // A null section id binds NULL, which no row matches under SQL equality, so nothing is
            // deleted.
            if (sectionId == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindText(1, sectionId)
            }
            stmt.step()
        }
    }
}
