/*
 * Removes scan-file rows of one section and source whose path either equals a given path or
 * matches a LIKE pattern. It runs as a function of a SQLiteConnection that binds four parameters,
 * executes once and closes the statement in finally.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanFileDeleteByPath implements Function1 {
    public final String sectionId;
    public final String sourceId;
    public final String filePath;
    /**
     * A LIKE pattern in which % matches any run of characters and _ matches any single one. For
     * example, "/tv/show/%" would also remove "/tv/show/s01e01.mkv". By default, SQLite's LIKE
     * ignores ASCII case.
     */
    public final String pathPattern;

    public ScanFileDeleteByPath(String sectionId, String sourceId, String filePath, String pathPattern) {
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.filePath = filePath;
        this.pathPattern = pathPattern;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection)
                .prepare("\n        DELETE FROM library_scan_files\n        WHERE section_id = ?\n          AND source_id = ?\n          AND (file_path = ? OR file_path LIKE ?)\n        ");
        try {
            if (this.sectionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.sectionId);
            }
            if (this.sourceId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, this.sourceId);
            }
            if (this.filePath == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, this.filePath);
            }
            // A null pattern makes the LIKE test never true, leaving only the exact path match. A
            // null section or source id deletes nothing at all.
            if (this.pathPattern == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, this.pathPattern);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
