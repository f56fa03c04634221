/*
 * Four small mappers picked by kind: 0 counts player_sources rows, 1 renders a map entry as
 * key=value, 2 returns Unit, and any other kind returns a copy of a PlayerState with isLoading set
 * to true.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.player.PlayerState

class MappingLambda(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? = when (kind) {
        0 -> (o as SQLiteConnection).playerSourceCount()
        1 -> (o as Map.Entry<*, *>).headerLine()
        // Semantics block that sets nothing.
        2 -> Unit
        else -> {
            val state = o as PlayerState
            state.copy(isLoading = true)
        }
    }

    private fun SQLiteConnection.playerSourceCount(): Int? {
        val sql = "SELECT COUNT(*) FROM player_sources"
        return prepare(sql).use { statement ->
            val stmt = statement
            // COUNT(*) yields one row, so null comes back only if step finds no row or the value
            // is NULL, and the Long is narrowed with toInt.
            if (stmt.step() && !stmt.isNull(0)) (stmt.getLong(0)).toInt() else null
        }
    }

    /**
     * A null key or value prints as the text null, so an entry (a, null) gives a=null.
     */
    private fun Map.Entry<*, *>.headerLine(): String = "$key=$value"
}
