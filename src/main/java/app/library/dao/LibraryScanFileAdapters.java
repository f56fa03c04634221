/*
 * Implements the scan-file DAO over the media library database, running each statement inside
 * DBUtil.performSuspending so callers suspend instead of blocking. Writes are passed with
 * read-only false and transaction true; the single-file lookup is passed with read-only true and
 * no transaction. The insert adapter is built with this instance. The callback objects receive
 * either this DAO or their own SQL and arguments when they are created.
 */
package app.library.dao;

import androidx.room.util.DBUtil;
import app.model.LibraryScanFileEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class LibraryScanFileAdapters implements LibraryScanFileDao {
    public final DateConverter dateConverter = new DateConverter();
    public final MediaLibraryDatabase_Impl database;
    public final LibraryScanFileInsertAdapter insertAdapter = new LibraryScanFileInsertAdapter(this);

    public LibraryScanFileAdapters(MediaLibraryDatabase_Impl mediaLibraryDatabase_Impl) {
        this.database = mediaLibraryDatabase_Impl;
    }

    @Override
    public Object upsert(LibraryScanFileEntity file, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new ScanFileInsertAction(this, file), $completion);
    }

    @Override
    public Object getFileBySectionAndPath(String sectionId, String sourceId, String fileId,
            Continuation<? super LibraryScanFileEntity> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new ScanFileByIdQuery(this, sectionId, sourceId, fileId), $completion);
    }

    /** Removes the section's files of this source that lie at or below the folder path. */
    public Object deleteUnderFolderMutable(String sectionId, String sourceId, String folderPath, String pathPattern,
            Continuation<? super Unit> $completion) {
        // Arguments bind in order, and pathPattern fills both length(?) and the compared value, so
        // the substr test is a prefix match. With folderPath "/tv/show" and pathPattern
        // "/tv/show/", "/tv/show/e1.mkv" is removed and "/tv/showcase.mkv" is kept.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM library_scan_files WHERE section_id = ? AND source_id = ? AND (file_path = ? OR substr(file_path, 1, length(?)) = ?)",
                sectionId, sourceId, folderPath, pathPattern, pathPattern), $completion);
    }

    /** Removes every scanned file of the section. */
    public Object deleteByJobId(String sectionId, Continuation<? super Unit> $completion) {
        // Filters on section_id alone, so the files of every source in that section are deleted.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM library_scan_files WHERE section_id = ?", sectionId), $completion);
    }
}
