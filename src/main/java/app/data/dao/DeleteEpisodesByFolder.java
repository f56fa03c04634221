/*
 * Removes every scraped_episodes row that belongs to one section and source and was stored under
 * the given folder path, run as a Function1 on a SQLiteConnection that returns Unit.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteEpisodesByFolder implements Function1 {
    public final String sectionId;
    public final String sourceId;
    public final String folderPath;

    public DeleteEpisodesByFolder(String sectionId, String sourceId, String folderPath) {
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.folderPath = folderPath;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object _connection) {
        final String sql = 
                "DELETE FROM scraped_episodes WHERE section_id = ? AND source_id = ? AND folder_path = ?";
        SQLiteStatement statement = ((SQLiteConnection) _connection).prepare(sql);
        try {
            // A null argument binds SQL NULL, which no = comparison matches, so nothing is
            // deleted.
            if (sectionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sectionId);
            }
            if (sourceId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sourceId);
            }
            if (folderPath == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, folderPath);
            }
            // One step runs the DELETE; the number of removed rows is not read, and the finally
            // block closes the statement on success or failure.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
