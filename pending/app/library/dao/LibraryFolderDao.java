package app.library.dao;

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
        // The adapter is created last and only keeps a reference to this DAO.
        this.insertAdapter = new LibraryFolderInsertAdapter(this);
    }

    @Override
    public Object locateFolderEntityByPathTransform(String sourceId, String folderPath,
            Continuation<? super LibraryFolderEntity> $completion) {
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
        return DBUtil.performSuspending(this.database, false, true, new InsertLibraryFolders(this, folders), $completion);
    }
}
