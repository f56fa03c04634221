/*
 * A Kotlin Function1 whose behaviour depends on kind, with target holding whatever that branch
 * needs. For kind 0, target is a LibraryFileDao and the argument is a SQLiteConnection: one
 * aggregate query returns a LibrarySectionSummary per library section. For any other kind, target
 * is a MediaServerContentFragment whose loading state is refreshed, and the result is Unit. If
 * kind and the type of target do not match, the branch throws ClassCastException.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model.LibrarySectionSummary;
import app.data.access.DateConverter;
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionStatsQuery implements Function1 {
    /**
     * Chooses the branch in invoke: only 0 runs the statistics query, and every other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Holds a LibraryFileDao when kind is 0 and a MediaServerContentFragment otherwise.
     */
    public final Object target;

    public SectionStatsQuery(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection supportSQLiteConnection = (SQLiteConnection) obj;
                LibraryFileDao libraryFileDao = (LibraryFileDao) this.target;
                // Calling getClass throws NullPointerException when target is null, before any SQL
                // is prepared.
                libraryFileDao.getClass();
                // LEFT JOINs keep sections that have no folders, media or episodes, and those
                // sections get counts of 0. Joining three tables multiplies rows: 2 folders × 3
                // media × 4 episodes give 24 joined rows, but COUNT(DISTINCT) still reports 2, 3
                // and 4. Each subquery takes the section's latest scan job, and COALESCE turns "no
                // job" into 0.
                SQLiteStatement statement = supportSQLiteConnection.prepare("\n        SELECT\n            ls.id,\n            ls.name,\n            ls.media_type,\n            ls.order_index,\n            COUNT(DISTINCT lf.id) AS folder_count,\n            COUNT(DISTINCT sm.id) AS media_count,\n            COUNT(DISTINCT se.id) AS episode_count,\n            COALESCE((\n                SELECT lsj.discovered_files\n                FROM library_scan_jobs lsj\n                WHERE lsj.section_id = ls.id\n                ORDER BY lsj.updated_at DESC, lsj.created_at DESC\n                LIMIT 1\n            ), 0) AS scanned_file_count,\n            COALESCE((\n                SELECT lsj.recognized_files\n                FROM library_scan_jobs lsj\n                WHERE lsj.section_id = ls.id\n                ORDER BY lsj.updated_at DESC, lsj.created_at DESC\n                LIMIT 1\n            ), 0) AS recognized_file_count,\n            COALESCE((\n                SELECT lsj.scraped_file_count\n                FROM library_scan_jobs lsj\n                WHERE lsj.section_id = ls.id\n                ORDER BY lsj.updated_at DESC, lsj.created_at DESC\n                LIMIT 1\n            ), 0) AS scraped_file_count,\n            MAX(lf.last_scan_at) AS last_scan_at\n        FROM library_sections ls\n        LEFT JOIN library_folders lf ON lf.section_id = ls.id AND lf.enabled = 1\n        LEFT JOIN scraped_media sm ON sm.section_id = ls.id\n        LEFT JOIN scraped_episodes se ON se.section_id = ls.id\n        GROUP BY ls.id\n        ORDER BY ls.order_index ASC, ls.created_at ASC\n        ");
                // Rows come back ordered by order_index, with created_at breaking ties.
                try {
                    ArrayList arrayList = new ArrayList();
                    // Columns are read by their position in the SELECT list
                    while (statement.step()) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String name = statement.isNull(1) ? null : statement.getText(1);
                        String mediaType = statement.isNull(2) ? null : statement.getText(2);
                        int orderIndex = (int) statement.getLong(3);
                        int folderCount = (int) statement.getLong(4);
                        int mediaCount = (int) statement.getLong(5);
                        int episodeCount = (int) statement.getLong(6);
                        int scannedFileCount = (int) statement.getLong(7);
                        int recognizedFileCount = (int) statement.getLong(8);
                        int scrapedFileCount = (int) statement.getLong(9);
                        // MAX(last_scan_at) is NULL when a section has no enabled folder with a
                        // scan time, so the column is null-checked before it is converted.
                        Date lastScanAt = DateConverter.fromTimestamp(statement.isNull(10) ? null : Long.valueOf(statement.getLong(10)));
                        arrayList.add(new LibrarySectionSummary(id, name, mediaType, orderIndex, folderCount, mediaCount, episodeCount, scannedFileCount, recognizedFileCount, scrapedFileCount, lastScanAt));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            default:
                // Casting to Boolean throws ClassCastException for a non-Boolean argument; the
                // Boolean's value does not change what happens next.
                Boolean bool = (Boolean) obj;
                ((MediaServerContentFragment) this.target).updateLoadingState();
                // Unit is what a Kotlin Function1 for a void-style callback returns.
                return Unit.INSTANCE;
        }
    }
}
