/*
 * Folder DAO for the library_folders table: each public method wraps one query or write object in
 * a Room suspending call on the owning database. Each returns either the coroutine result or a
 * suspension marker. Reads run read-only without a transaction, and writes run non-read-only
 * inside one.
 */
package app.library.dao;

import java.util.Date;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;
import androidx.room.util.DBUtil;
import app.model.LibraryFolderEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LibraryFolderDao implements LibraryFolderQueries {
    public final MediaLibraryDatabase_Impl database;

    public final LibraryFolderInsertAdapter insertAdapter;

    public final DateConverter converters;

    public LibraryFolderDao(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        // The adapter is built last and receives this, so it is created only after the database
        // and converter fields are set.
        this.insertAdapter = new LibraryFolderInsertAdapter(this);
    }

    @Override
    public Object locateFolderEntityByPathTransform(String sourceId, String folderPath,
            Continuation<? super LibraryFolderEntity> $completion) {
        // The arguments after the database are read-only true and in-transaction false; the
        // FindLibraryFolder body yields the entity or null.
        return DBUtil.performSuspending(this.database, true, false, new FindLibraryFolder(this, sourceId, folderPath), $completion);
    }

    @Override
    public Object retrieveFolderItemsBySourceTransform(String sourceId,
            Continuation<? super List<LibraryFolderEntity>> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new FolderBySourceQuery(this, sourceId), $completion);
    }

    @Override
    public Object queryFoldersBySectionTransform(String sectionId,
            Continuation<? super List<LibraryFolderEntity>> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new EnabledFolderBySectionQuery(this, sectionId), $completion);
    }

    @Override
    public Object insertFoldersBatchCommand(List<LibraryFolderEntity> folders, Continuation<? super Unit> $completion) {
        // Writes flip both flags to not read-only and in-transaction, so the whole batch insert
        // runs inside one transaction.
        return DBUtil.performSuspending(this.database, false, true, new InsertLibraryFolders(this, folders), $completion);
    }

    public Object updateFolderScanTimestamp(Date scanTime, String sectionId, Continuation<? super Unit> $completion) {
        // Sets both the scan and update times of every folder in the section to the same scanTime.
        return DBUtil.performSuspending(this.database, false, true, new UpdateFolderScanTime(this, scanTime, sectionId), $completion);
    }

    public Object deleteFolderById(String id, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM library_folders WHERE id = ?", id), $completion);
    }

    public Object countFoldersBySectionQuery(String sectionId, Continuation<? super Integer> $completion) {
        // The count is produced by CountRowsQuery from this SQL and the section id, and it is run
        // read-only.
        return DBUtil.performSuspending(this.database, true, false, new CountRowsQuery(
                "SELECT COUNT(*) FROM library_folders WHERE section_id = ?", sectionId), $completion);
    }

    public Object deleteSectionFoldersCommand(String sectionId, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM library_folders WHERE section_id = ?", sectionId), $completion);
    }
}
