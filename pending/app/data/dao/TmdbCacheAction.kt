/*
 * Holds two callbacks chosen by kind. Kind 0 reads up to 50 rows of tmdb_tv_cache, newest
 * updated_at first, into TmdbCacheEntity objects. Any other kind shows the input string as a short
 * Toast over a MediaDetailActivity. The query branch binds its limit, looks up every column by
 * name, converts each row, and closes the statement in finally before returning the list.
 */
package app.data.dao

import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.database.entity.TmdbCacheEntity
import com.melrelio.app.ui.detail.MediaDetailActivity

class TmdbCacheAction(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("\n        SELECT * FROM tmdb_tv_cache\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ")
                try {
                    // Fills the single LIMIT placeholder; an empty table yields an empty list.
                    statement.bindLong(1, 50L)
                    val lookupKeyIndex = getColumnIndexOrThrow(statement, "lookup_key")
                    val tmdbIdIndex = getColumnIndexOrThrow(statement, "tmdb_id")
                    val detailJsonIndex = getColumnIndexOrThrow(statement, "detail_json")
                    val seasonEpisodesJsonIndex = getColumnIndexOrThrow(statement, "season_episodes_json")
                    val lastJobIdIndex = getColumnIndexOrThrow(statement, "last_job_id")
                    val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at")
                    val list = ArrayList<TmdbCacheEntity>()
                    while (statement.step()) {
                        // Every text column, the JSON payloads included, is kept as a raw string
                        // or null, and no parsing happens here.
                        val lookupKey = if (statement.isNull(lookupKeyIndex)) null else statement.getText(lookupKeyIndex)
                        val tmdbId = if (statement.isNull(tmdbIdIndex)) null else statement.getText(tmdbIdIndex)
                        val detailJson = if (statement.isNull(detailJsonIndex)) null else statement.getText(detailJsonIndex)
                        val seasonEpisodesJson = if (statement.isNull(seasonEpisodesJsonIndex)) null
                        else statement.getText(seasonEpisodesJsonIndex)
                        val lastJobId = if (statement.isNull(lastJobIdIndex)) null else statement.getText(lastJobIdIndex)
                        // updatedAtMillis stays null for a NULL column, and that null is what
                        // DateConverter.fromTimestamp receives.
                        var updatedAtMillis: Long? = null
                        if (!statement.isNull(updatedAtIndex)) {
                            updatedAtMillis = statement.getLong(updatedAtIndex)
                        }
                        val updatedAt = DateConverter.fromTimestamp(updatedAtMillis)
                        list.add(TmdbCacheEntity(lookupKey, tmdbId, detailJson, seasonEpisodesJson, lastJobId, updatedAt))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            else -> {
                val msg = input as String
                // The activity serves as the Toast's Context, and LENGTH_SHORT selects the short
                // display duration.
                Toast.makeText(target as MediaDetailActivity, msg, Toast.LENGTH_SHORT).show()
                Unit
            }
        }
    }
}
