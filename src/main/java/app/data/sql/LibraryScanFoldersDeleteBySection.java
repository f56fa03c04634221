/*
 * Deletes every library_scan_folders row whose job belongs to the given section, using the
 * connection passed to invoke, and returns Unit.
 */
package app.data.sql;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryScanFoldersDeleteBySection implements Function1 {
    public final String sectionId;

    public LibraryScanFoldersDeleteBySection(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The subquery resolves the section to its job ids. If section S owns jobs J1 and J2, the
        // folders of both jobs are removed, while the library_scan_jobs rows themselves stay.
        SQLiteStatement statement = connection.prepare("DELETE FROM library_scan_folders WHERE job_id IN (SELECT job_id FROM library_scan_jobs WHERE section_id = ?)");
        try {
            String sectionId = this.sectionId;
            // A null section id matches no job, so no folders are deleted.
            if (sectionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sectionId);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // The statement is closed whether the delete succeeds or throws.
            statement.close();
        }
    }
}
