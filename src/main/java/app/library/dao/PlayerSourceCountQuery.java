/*
 * Counts the rows of player_sources on a given SQLiteConnection. It returns a boxed Integer, or
 * null when no row or a NULL value comes back.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class PlayerSourceCountQuery implements Function1 {
    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        String sql = "SELECT COUNT(*) FROM player_sources";
        SQLiteStatement stmt = connection.prepare(sql);
        int result;
        try {
            if (stmt.step()) {
                if (!stmt.isNull(0)) {
                    // The long count is narrowed to int; with 3 rows the result is Integer 3.
                    result = (int) stmt.getLong(0);
                    return Integer.valueOf(result);
                }
            }
            return null;
        } finally {
            stmt.close();
        }
    }
}
