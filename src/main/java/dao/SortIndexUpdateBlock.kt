package dao

import androidx.sqlite.SQLiteConnection

/** Sets one player source's order_index, run by Room inside a write transaction. */
class SortIndexUpdateBlock(private val orderIndex: Int, private val sourceId: String) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE player_sources SET order_index = ? WHERE id = ?").use { statement ->
            statement.bindLong(1, orderIndex.toLong())
            statement.bindText(2, sourceId)
            statement.step()
        }
    }
}
