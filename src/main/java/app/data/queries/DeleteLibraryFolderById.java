/*
 * Deletes the library_folders row whose id equals the captured id, using the connection passed to
 * invoke, and returns Unit.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteLibraryFolderById implements Function1 {
    public final String id;

    public DeleteLibraryFolderById(String id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        String sql = "DELETE FROM library_folders WHERE id = ?";
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            String _tmpId = this.id;
            if (_tmpId == null) {
                // Binding NULL turns the filter into id = NULL, which matches no rows, so nothing
                // is deleted.
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, _tmpId);
            }
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the prepared statement even when binding or step throws.
            _stmt.close();
        }
    }
}
