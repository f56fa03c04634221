/*
 * Deletes scanned-file rows of one section and source whose path equals a given path or matches a
 * LIKE pattern. The four values are captured at construction and bound in order on invoke; a
 * single step runs the delete, Unit is returned, and the statement is closed in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanFileDeleteByPath implements Function1<SQLiteConnection, Unit> {
    public final String sectionId;
    public final String sourceId;
    public final String filePath;
    public final String filePathPattern;

    public ScanFileDeleteByPath(String sectionId, String sourceId, String filePath, String filePathPattern) {
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.filePath = filePath;
        this.filePathPattern = filePathPattern;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        // With a path of /a/b and a pattern of /a/b/%, both the row for /a/b itself and rows
        // beneath it are removed; a null section or source id binds NULL and deletes nothing.
        SQLiteStatement prepare = connection.prepare("\n        DELETE FROM library_scan_files\n        WHERE section_id = ?\n          AND source_id = ?\n          AND (file_path = ? OR file_path LIKE ?)\n        ");
        try {
            if (sectionId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, sectionId);
            }

            if (sourceId == null) {
                prepare.bindNull(2);
            } else {
                prepare.bindText(2, sourceId);
            }

            if (filePath == null) {
                prepare.bindNull(3);
            } else {
                prepare.bindText(3, filePath);
            }

            if (filePathPattern == null) {
                prepare.bindNull(4);
            } else {
                prepare.bindText(4, filePathPattern);
            }

            prepare.step();
            return Unit.INSTANCE;
        } finally {
            prepare.close();
        }
    }
}
