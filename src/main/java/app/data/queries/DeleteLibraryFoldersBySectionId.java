/*
 * Deletes every library_folders row with the captured section_id in one statement on the
 * connection given to invoke, then returns Unit. Zero matching rows is not an error.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteLibraryFoldersBySectionId implements Function1 {
    public final String sectionId;

    public DeleteLibraryFoldersBySectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        String sql = "DELETE FROM library_folders WHERE section_id = ?";
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            String _tmpSectionId = this.sectionId;
            if (_tmpSectionId == null) {
                // A null section id makes the filter section_id = NULL, which is never true, so no
                // rows are removed.
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, _tmpSectionId);
            }
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
