/*
 * Stamps every folder row of one section with a single date, setting both last_scan_at and
 * updated_at through one prepared UPDATE. When invoked with a SQLiteConnection, it binds the
 * converted date twice and the section id. It then executes once and closes the statement in a
 * finally block.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.data.access.DateConverter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionScanTimeUpdate implements Function1 {
    public final LibraryFolderDao dao;
    public final Date date;
    /**
     * A null section id binds NULL, and section_id = NULL matches nothing, so no row changes.
     */
    public final String sectionId;

    public SectionScanTimeUpdate(LibraryFolderDao libraryFolderDao, Date date, String sectionId) {
        this.dao = libraryFolderDao;
        this.date = date;
        this.sectionId = sectionId;
    }

    @Override
    public final Object invoke(Object p0) {
        SQLiteConnection connection = (SQLiteConnection) p0;
        SQLiteStatement statement = connection.prepare("UPDATE library_folders SET last_scan_at = ?, updated_at = ? WHERE section_id = ?");
        try {
            // The scan time and the update time both take the given date.
            Long lastScanAt = DateConverter.toTimestamp(this.date);
            if (lastScanAt == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, lastScanAt.longValue());
            }
            Long updatedAt = DateConverter.toTimestamp(this.date);
            if (updatedAt == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, updatedAt.longValue());
            }
            if (this.sectionId == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, this.sectionId);
            }
            // A single step runs the UPDATE. It changes zero rows, without error, if the section
            // has no folders.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
