/*
 * Deletes the player source with a given id, as a function of a SQLiteConnection. It prepares,
 * binds and executes the statement once, and closes it even on failure.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSourceDeleteById implements Function1 {
    public final String id;

    public PlayerSourceDeleteById(String id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection)
                .prepare("DELETE FROM player_sources WHERE id = ?");
        try {
            // A null id binds NULL and deletes no row, since id = NULL is never true.
            if (this.id == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.id);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
