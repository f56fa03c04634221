/*
 * Runs an UPDATE OR ABORT on player_sources for each non-null entity in the list, reusing one
 * prepared statement. The database's update adapter binds each entity's values into the
 * statement's parameters before each step.
 */
package app.data.sql

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getTotalChangedRows
import app.data.entity.PlayerSourceEntity

/**
 * Null elements in sources are allowed and skipped.
 */
class PlayerSourceUpdateLambda(
    val database: ChannelStore,
    val sources: ArrayList<PlayerSourceEntity?>,
) : (Any) -> Any? {

    override fun invoke(receiver: Any): Any? {
        val _connection = receiver as SQLiteConnection
        val _adapter = database.playerSourceUpdateAdapter
        val _stmt = _connection.prepare("UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?")
        // use closes the statement after the loop, even when a step throws. OR ABORT makes a
        // constraint violation throw and stop the remaining items.
        _stmt.use {
            for (item in sources) {
                if (item != null) {
                    _adapter.bind(_stmt, item)
                    _stmt.step()
                    // reset() returns the statement to its initial state so that the next entity
                    // can be bound and run on the same statement.
                    _stmt.reset()
                    getTotalChangedRows(_connection)
                }
            }
        }
        return Unit
    }
}
