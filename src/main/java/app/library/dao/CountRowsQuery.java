package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Runs a SELECT of one number, such as COUNT(*), binding the text arguments to its placeholders in
 * order, and returns the first column of the first row as an Integer (0 when there is no row).
 */
public final class CountRowsQuery implements Function1 {
    public final String sql;
    public final String[] args;

    public CountRowsQuery(String sql, String... args) {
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
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}
