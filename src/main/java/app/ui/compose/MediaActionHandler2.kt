/*
 * Holds two function objects. MediaActionHandler2 picks a detail-screen intent according to the
 * concrete type of a PlaybackRecord and starts it, or shows a short toast when no intent applies.
 * PlayerSourceByIdQuery runs on a given SQLiteConnection and reads at most one player_sources row
 * for its id. It maps that row's columns into a PlayerSource and closes the prepared statement in
 * a finally block.
 */
package app.ui.compose

import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.aliyun.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.emby.EmbyMediaWrapper
import app.library.dao.PlayerSourceDao
import app.media.PlaybackRecord
import app.model.PlayerSource
import app.plex.PlexMediaWrapper
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.util.Date

class MediaActionHandler2(
    private val activity: MediaDetailActivity,
) : (PlaybackRecord) -> Unit {
    override fun invoke(playable: PlaybackRecord) {
        // A LocalMediaItem is first converted with copyToRecord. Any other record type yields null
        // and so reaches the toast instead of an activity launch.
        val intent = when (playable) {
            is PlexMediaWrapper -> MediaDetailIntents.newPlexIntent(activity, playable.plexMedia, playable.resource)
            is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(activity, playable)
            is LocalMediaItem -> MediaDetailIntents.newLocalIntent(activity, playable.copyToRecord())
            else -> null
        }
        if (intent != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.cannot_open_details),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/** Loads the player source with the given id, or null when there is none. */
class PlayerSourceByIdQuery(
    dao: PlayerSourceDao,
    private val id: String?,
) : (SQLiteConnection) -> PlayerSource? {
    override fun invoke(connection: SQLiteConnection): PlayerSource? {
        val statement: SQLiteStatement = connection.prepare("SELECT * FROM player_sources WHERE id = ?")
        try {
            // A null id is bound as SQL NULL, and "id = NULL" never matches in SQL, so that query
            // always returns null.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, id)
            }
            // Column positions are looked up by name from the prepared statement, so the mapping
            // does not depend on the column order that SELECT * produces.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val authTokenIndex = getColumnIndexOrThrow(statement, "auth_token")
            val userInfoIndex = getColumnIndexOrThrow(statement, "user_info")
            val userIdIndex = getColumnIndexOrThrow(statement, "user_id")
            val connectConfigIndex = getColumnIndexOrThrow(statement, "connect_config")
            val orderIndexIndex = getColumnIndexOrThrow(statement, "order_index")
            val createAtIndex = getColumnIndexOrThrow(statement, "create_at")
            val deduplicatedDateIndex = getColumnIndexOrThrow(statement, "deduplicated_date")
            var result: PlayerSource? = null
            // Only the first result row is read, and any further matching rows are ignored.
            if (statement.step()) {
                val sourceId = statement.getText(idIndex)
                // Only name, user_id and connect_config are checked for NULL here. The type,
                // auth_token and user_info values are read without that check.
                val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                val type = statement.getText(typeIndex)
                val authToken = statement.getText(authTokenIndex)
                val userInfo = statement.getText(userInfoIndex)
                val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                val connectConfig =
                    if (statement.isNull(connectConfigIndex)) null else statement.getText(connectConfigIndex)
                // toInt keeps only the low 32 bits, so a stored 4294967297 becomes 1.
                val orderIndex = statement.getLong(orderIndexIndex).toInt()
                // A NULL column is passed to DateConverter.fromTimestamp as null rather than read
                // with getLong.
                val createAt: Date? = DateConverter.fromTimestamp(
                    if (statement.isNull(createAtIndex)) null else statement.getLong(createAtIndex)
                )
                val deduplicatedDate: Date? = DateConverter.fromTimestamp(
                    if (statement.isNull(deduplicatedDateIndex)) null else statement.getLong(deduplicatedDateIndex)
                )
                result = PlayerSource(
                    sourceId,
                    name,
                    type,
                    authToken,
                    userInfo,
                    userId,
                    connectConfig,
                    orderIndex,
                    createAt,
                    deduplicatedDate
                )
            }
            return result
        } finally {
            // Runs even when binding, column lookup or reading throws, so the statement is always
            // closed once prepared.
            statement.close()
        }
    }
}
