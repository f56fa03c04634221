/*
 * Implements MediaDao on top of Room's DBUtil and FlowUtil. Each method builds a small query or
 * update object and hands it, with the database, to Room to run on a connection. Reads run
 * read-only outside a transaction, writes run in a writable transaction, and hasDownloads returns
 * a Flow tied to the media_downloads table.
 */
package app.library.dao;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import app.data.dao.DownloadChecks;
import app.data.queries.FindMediaDownloadByFileId;
import app.data.queries.MediaDao;
import app.data.queries.MediaDownloadInsertAdapter;
import app.model.MediaDownloadEntity;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class MediaDownloadInserter implements MediaDao {
    public final MediaLibraryDatabase_Impl database;
    public final MediaDownloadInsertAdapter insertAdapter;

    public MediaDownloadInserter(MediaLibraryDatabase_Impl database) {
        this.database = database;
        // A single adapter per inserter, read by InsertMediaDownloadAction through this field.
        this.insertAdapter = new MediaDownloadInsertAdapter();
    }

    @Override
    public Object getMediaDownloadById(String fileId, Continuation<? super MediaDownloadEntity> $completion) {
        // The flags true, false mean read-only with no transaction. The FindMediaDownloadByFileId
        // object does the work, and its result resumes the continuation.
        return DBUtil.performSuspending(this.database, true, false, new FindMediaDownloadByFileId(fileId), $completion);
    }

    @Override
    public Object updateMediaDownloadStatus(long updatedAt, String status, String errorMessage, String fileId, Continuation<? super Unit> $completion) {
        // The flags false, true mean writable and inside a transaction, so the single UPDATE
        // commits or rolls back as a unit. Arguments pass in the constructor's order.
        return DBUtil.performSuspending(this.database, false, true, new MediaDownloadStatusUpdate(updatedAt, status, errorMessage, fileId), $completion);
    }

    @Override
    public Object updateMediaDownloadProgress(String status, long currentBytes, long totalBytes, String errorMessage, long updatedAt, String fileId, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new MediaDownloadProgressUpdate(status, currentBytes, totalBytes, errorMessage, updatedAt, fileId), $completion);
    }

    @Override
    public Object updateMediaDownloadUrl(long updatedAt, String url, String fileId, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new MediaDownloadUrlUpdate(updatedAt, url, fileId), $completion);
    }

    @Override
    public Flow<Boolean> hasDownloads() {
        // Room re-runs the DownloadChecks block and emits again whenever a write invalidates
        // media_downloads; the cast drops the generic type.
        return (Flow) FlowUtil.createFlow(this.database, false, new String[]{"media_downloads"}, new DownloadChecks(0));
    }
}
