/*
 * Writes each non-null PlayerSource in the list through one prepared UPDATE matched on id,
 * binding, stepping and resetting the statement for each item; null entries are skipped.
 */
package app.data.queries

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getTotalChangedRows
import app.model.PlayerSource

class PlayerSourceUpdater(val dao: PlayerSourceDao, val items: ArrayList<PlayerSource?>) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val adapter = dao.updateAdapter
        val statement = connection.prepare(
            "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?"
        )
        // use closes the statement even when a step throws, for example on an ABORT conflict.
        statement.use {
            for (item in items) {
                if (item != null) {
                    adapter.bind(statement, item)
                    statement.step()
                    // Resetting lets the same prepared statement run again with the next item's
                    // bindings.
                    statement.reset()
                    getTotalChangedRows(connection)
                }
            }
        }
    }

}
