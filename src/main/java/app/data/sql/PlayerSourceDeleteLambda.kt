/*
 * With kind 0, this deletes the player_sources row whose id equals text. With any other kind, the
 * receiver is a Compose semantics receiver and text becomes its content description. Both paths
 * return Unit.
 */
package app.data.sql

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.sqlite.SQLiteConnection

class PlayerSourceDeleteLambda(val text: String?, val kind: Int) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        if (kind != 0) {
            val semantics = receiver as SemanticsPropertyReceiver
            // For this kind, text must not be null, because !! throws a NullPointerException when
            // it is.
            semantics.contentDescription = text!!
            return Unit
        }
        val _connection = receiver as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM player_sources WHERE id = ?")
        try {
            val _argIndex = 1
            // A null id is bound as NULL, which matches no row, so the delete then removes
            // nothing.
            if (text == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, text)
            }
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
