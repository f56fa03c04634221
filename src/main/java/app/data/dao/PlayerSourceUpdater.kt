/*
 * Runs an UPDATE for each non-null PlayerSource in the list while reusing one prepared statement:
 * the DAO's binder fills all the parameters, including the id in the WHERE clause, and then the
 * statement is stepped and reset for the next row.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getTotalChangedRows
import app.model.PlayerSource

class PlayerSourceUpdater(
    val owner: PlayerSourceDao,
    val sources: ArrayList<Any?>,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val binder = owner.binder
        // OR ABORT makes a constraint violation fail this statement and undo its changes.
        val sql = "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?"
        connection.prepare(sql).use { statement ->
            for (source in sources) {
                if (source == null) continue
                binder.bind(statement, source as PlayerSource)
                statement.step()
                // Reset is required before the next bind and step, because a statement that has
                // already run will not run again until it is reset.
                statement.reset()
                getTotalChangedRows(connection)
            }
        }
    }
}
