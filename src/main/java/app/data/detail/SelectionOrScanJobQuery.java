/*
 * One-argument callback with two behaviors chosen by type. Type 0 stores a new Selection in a
 * SelectionManager and then passes the same Selection to a second callback. Other types query the
 * given SQLite connection for the most recently updated queued or running scan job of one section.
 * They map that row's columns into a LibraryScanJobEntity and return null when no row matches. Any
 * throwable from either branch leaves invoke with its original type.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.Date;

import app.data.access.DateConverter;
import app.library.dao.ScanJobDaoImpl;
import app.data.access.DateConverter;
import app.model.LibraryScanJobEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionOrScanJobQuery implements Function1 {
    public final int type;
    /**
     * first is the SelectionManager for type 0 and the ScanJobDaoImpl for other types; second is
     * the selection callback or the section id String.
     */
    public final Object first;
    public final Object second;

    public SelectionOrScanJobQuery(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        // One try covers both branches, so whatever either throws goes through rethrow.
        try {
            switch (type) {
                case 0:
                    {
                        // The manager's selection is set before the callback runs, so the callback
                        // observes the manager already holding the new selection.
                        Selection selection = (Selection) o;
                        ((SelectionManager) this.first).setSelection(selection);
                        ((Function1) this.second).invoke(selection);
                        // Returns Unit whatever the second callback returned.
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Only the prepared statement is closed here; the connection is left open
                        // for the caller.
                        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) o;
                        DateConverter converters = ((ScanJobDaoImpl) this.first).converters;
                        // Latest queued or running scan job of a section
                        SQLiteStatement supportSQLiteStatementPrepare = supportSQLiteConnection.prepare("\n        SELECT * FROM library_scan_jobs\n        WHERE section_id = ? AND status IN ('QUEUED', 'RUNNING')\n        ORDER BY updated_at DESC\n        LIMIT 1\n        ");
                        // A null section id is bound as SQL NULL. Because section_id = NULL is
                        // never true in SQL, such a call finds no row and returns null.
                        String sectionId = (String) this.second;
                        try {
                            // Parameter index 1 is the only ? in the query; SQLite parameter
                            // indexes start at 1, not 0.
                            if (sectionId == null) {
                                supportSQLiteStatementPrepare.bindNull(1);
                            } else {
                                supportSQLiteStatementPrepare.bindText(1, sectionId);
                            }
                            // Column indexes are looked up by name rather than assumed from SELECT
                            // * order, and a missing column throws from getColumnIndexOrThrow
                            // before any row is read.
                            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "job_id");
                            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "section_id");
                            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "section_name");
                            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "media_type");
                            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "status");
                            int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "trigger_source");
                            int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "scan_mode");
                            int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "force_full_scan");
                            int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "retry_count");
                            int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "retry_limit");
                            int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "discovered_files");
                            int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "recognized_files");
                            int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "scraped_file_count");
                            int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "scraped_medias");
                            int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "scraped_episodes");
                            int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "current_folder_name");
                            int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "last_error");
                            int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "start_folder_id");
                            int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "start_folder_path");
                            int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "start_folder_source_type");
                            int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "start_folder_source_id");
                            int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "created_at");
                            int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "updated_at");
                            int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "started_at");
                            int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(supportSQLiteStatementPrepare, "finished_at");
                            LibraryScanJobEntity scanJobEntity = null;
                            // step runs the query and moves to the first row. LIMIT 1 allows at
                            // most one row, so one step is enough, and false leaves the entity
                            // null.
                            if (supportSQLiteStatementPrepare.step()) {
                                // Text columns check isNull first, so SQL NULL becomes a Java null
                                // string.
                                String jobId = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow);
                                String rowSectionId = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow2) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow2);
                                String sectionName = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow3) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow3);
                                String mediaType = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow4) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow4);
                                String status = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow5) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow5);
                                String triggerSource = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow6) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow6);
                                String scanMode = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow7) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow7);
                                // force_full_scan is an integer flag: any nonzero value, such as
                                // 1, reads as true, and 0 reads as false.
                                boolean forceFullScan = ((int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow8)) != 0;
                                // Counters are read as 64-bit values and narrowed to int. A stored
                                // 2147483648 would become -2147483648 after the cast.
                                int retryCount = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow9);
                                int retryLimit = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow10);
                                int discoveredFiles = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow11);
                                int recognizedFiles = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow12);
                                int scrapedFileCount = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow13);
                                int scrapedMedias = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow14);
                                int scrapedEpisodes = (int) supportSQLiteStatementPrepare.getLong(columnIndexOrThrow15);
                                String currentFolderName = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow16) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow16);
                                String lastError = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow17) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow17);
                                String startFolderId = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow18) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow18);
                                String startFolderPath = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow19) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow19);
                                String startFolderSourceType = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow20) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow20);
                                String startFolderSourceId = supportSQLiteStatementPrepare.isNull(columnIndexOrThrow21) ? null : supportSQLiteStatementPrepare.getText(columnIndexOrThrow21);
                                // Each timestamp column is handed to DateConverter.fromTimestamp
                                // as a boxed Long, or as null when the column is NULL, so the
                                // converter decides how a missing time maps to a Date.
                                Date createdAt = DateConverter.fromTimestamp(supportSQLiteStatementPrepare.isNull(columnIndexOrThrow22) ? null : Long.valueOf(supportSQLiteStatementPrepare.getLong(columnIndexOrThrow22)));
                                Date updatedAt = DateConverter.fromTimestamp(supportSQLiteStatementPrepare.isNull(columnIndexOrThrow23) ? null : Long.valueOf(supportSQLiteStatementPrepare.getLong(columnIndexOrThrow23)));
                                Date startedAt = DateConverter.fromTimestamp(supportSQLiteStatementPrepare.isNull(columnIndexOrThrow24) ? null : Long.valueOf(supportSQLiteStatementPrepare.getLong(columnIndexOrThrow24)));
                                Date finishedAt = DateConverter.fromTimestamp(supportSQLiteStatementPrepare.isNull(columnIndexOrThrow25) ? null : Long.valueOf(supportSQLiteStatementPrepare.getLong(columnIndexOrThrow25)));
                                // Arguments follow the entity constructor's parameter order, which
                                // must stay aligned with the column reads above; the row's own
                                // section_id fills the second slot.
                                scanJobEntity = new LibraryScanJobEntity(jobId, rowSectionId, sectionName, mediaType, status, triggerSource, scanMode, forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles, scrapedFileCount, scrapedMedias, scrapedEpisodes, currentFolderName, lastError, startFolderId, startFolderPath, startFolderSourceType, startFolderSourceId, createdAt, updatedAt, startedAt, finishedAt);
                            }
                            return scanJobEntity;
                        } finally {
                            // Closing in finally releases the statement whether mapping succeeds
                            // or a getter or converter throws.
                            supportSQLiteStatementPrepare.close();
                        }
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally, so the outer throw is never reached. Errors from
            // either branch propagate unwrapped with their original type, checked ones included.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it never throws
        // ClassCastException and thrown leaves exactly as it came in.
        throw (T) thrown;
    }
}
