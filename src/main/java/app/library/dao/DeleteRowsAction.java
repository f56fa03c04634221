package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one DELETE statement on the connection passed to invoke, binding the text arguments to its
 * placeholders in order. A null argument binds NULL, which matches no row in an "=" comparison.
 */
public final class DeleteRowsAction implements Function1 {
    public final String sql;
    public final String[] args;

    public DeleteRowsAction(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object o) {
        SQLiteConnection connection = (SQLiteConnection) o;
        SQLiteStatement statement = connection.prepare(this.sql);
        try {
            for (int i = 0; i < this.args.length; i++) {
                if (this.args[i] == null) {
                    statement.bindNull(i + 1);
                } else {
                    statement.bindText(i + 1, this.args[i]);
                }
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
