/*
 * Deletes the scraped media rows that match one section, source and exact folder path. It runs as
 * a function over an open SQLite connection, so a caller can execute it inside its own database
 * call. The three constructor values are bound in the same order as the placeholders.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteScrapedMediaByFolder implements Function1<SQLiteConnection, Unit> {
    public final String sectionId;
    public final String sourceId;
    public final String folderPath;

    public DeleteScrapedMediaByFolder(String sectionId, String sourceId, String folderPath) {
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.folderPath = folderPath;
    }

    @Override
    public final Unit invoke(SQLiteConnection _connection) {
        // Only an exact folder_path match is deleted here, so rows in subfolders stay.
        final String _sql = "DELETE FROM scraped_media WHERE section_id = ? AND source_id = ? AND folder_path = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null value is bound as SQL NULL, and NULL = NULL is never true in SQL, so a null
            // argument deletes no rows.
            if (sectionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sectionId);
            }
            _argIndex = 2;
            if (sourceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sourceId);
            }
            _argIndex = 3;
            if (folderPath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, folderPath);
            }
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
