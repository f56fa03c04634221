/*
 * With kind 0, this returns the number of player_sources rows as an Int. With kind 1, it formats a
 * map entry as "key=value". Any other kind returns Unit.
 */
package app.data.sql

import androidx.sqlite.SQLiteConnection

class SourceCountLambda(val kind: Int) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        if (kind == 0) {
            val _connection = receiver as SQLiteConnection
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM player_sources")
            try {
                val _result: Int?
                if (_stmt.step()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        } else if (kind == 1) {
            val entry = receiver as Map.Entry<*, *>
            // An entry with key "host" and value 8080 gives "host=8080", and a null value gives
            // "host=null".
            return "${entry.key}=${entry.value}"
        } else {
            // Empty semantics block
            return Unit
        }
    }
}
