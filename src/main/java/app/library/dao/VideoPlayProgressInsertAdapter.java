/*
 * Binds one VideoPlayProgress into an INSERT OR REPLACE for video_play_progress. Room's insert
 * path takes the SQL from createQuery and calls bind with the entity, and the eleven bind indices
 * follow the column list in that SQL. Null strings, a null play timestamp and a null file size are
 * bound as NULL.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.VideoPlayProgress;

public final class VideoPlayProgressInsertAdapter extends EntityInsertAdapter {
    public final ScanRecordDaoImpl dao;

    public VideoPlayProgressInsertAdapter(ScanRecordDaoImpl scanRecordDaoImpl) {
        this.dao = scanRecordDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object with id 0 is not written under key
        // 0. Any other id, such as 7, is used as is, and with OR REPLACE it overwrites a clashing
        // row.
        return "INSERT OR REPLACE INTO `video_play_progress` (`id`,`fileId`,`sourceId`,`fileName`,`filePath`,`currentPosition`,`totalDuration`,`progressPercentage`,`lastPlayTime`,`fileSize`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoPlayProgress videoPlayProgress = (VideoPlayProgress) entity;
        statement.bindLong(1, videoPlayProgress.getId());
        String fileId = videoPlayProgress.getFileId();
        if (fileId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, fileId);
        }
        String sourceId = videoPlayProgress.getSourceId();
        if (sourceId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, sourceId);
        }
        String fileName = videoPlayProgress.getFileName();
        if (fileName == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, fileName);
        }
        String filePath = videoPlayProgress.getFilePath();
        if (filePath == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, filePath);
        }
        statement.bindLong(6, videoPlayProgress.getCurrentPosition());
        statement.bindLong(7, videoPlayProgress.getTotalDuration());
        // The float percentage widens to double for the REAL binding.
        statement.bindDouble(8, videoPlayProgress.getProgressPercentage());
        DateConverter dateConverter = this.dao.converters;
        Long lastPlayTime = DateConverter.toTimestamp(videoPlayProgress.getLastPlayTime());
        if (lastPlayTime == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, lastPlayTime.longValue());
        }
        Long fileSize = videoPlayProgress.getFileSize();
        if (fileSize == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, fileSize.longValue());
        }
        // The completion flag is stored as 1 for true and 0 for false, matching the non-zero test
        // used when reading.
        statement.bindLong(11, videoPlayProgress.isCompleted() ? 1 : 0);
    }
}
