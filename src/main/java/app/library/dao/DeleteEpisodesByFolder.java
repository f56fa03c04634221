/*
 * Deletes the scraped_episodes rows whose section id, source id and folder path all equal the
 * three values held by the object, when invoked with an SQLite connection. It returns Unit, so
 * callers get no row count. The match on folder_path is exact, so rows stored under subfolders of
 * that path are left in place.
 */
package app.library.dao;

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

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        String sectionId = this.sectionId;
        String sourceId = this.sourceId;
        String folderPath = this.folderPath;
        SQLiteStatement prepared = ((SQLiteConnection) connection).prepare("DELETE FROM scraped_episodes WHERE section_id = ? AND source_id = ? AND folder_path = ?");
        try {
            // A null value binds SQL NULL, and since NULL = NULL is never true in SQL, a null
            // argument means no row is deleted.
            if (sectionId == null) {
                prepared.bindNull(1);
            } else {
                prepared.bindText(1, sectionId);
            }
            if (sourceId == null) {
                prepared.bindNull(2);
            } else {
                prepared.bindText(2, sourceId);
            }
            if (folderPath == null) {
                prepared.bindNull(3);
            } else {
                prepared.bindText(3, folderPath);
            }
            prepared.step();
        } finally {
            prepared.close();
        }
        return Unit.INSTANCE;
    }
}
