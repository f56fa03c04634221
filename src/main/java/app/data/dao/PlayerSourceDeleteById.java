package app.data.dao;

import androidx.room.driver.SupportSQLiteConnection;
import androidx.room.driver.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A null id binds NULL, and "id = NULL" matches no row, so the call deletes nothing.
 */
public final class PlayerSourceDeleteById implements Function1 {
    public final String id;

    public PlayerSourceDeleteById(String id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p0) {
        SupportSQLiteStatement statement = ((SupportSQLiteConnection) p0)
                .prepare("DELETE FROM player_sources WHERE id = ?");
        try {
            if (this.id == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.id);
            }
            // A single step runs the DELETE; finding no matching row is not an error.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
