/*
 * Room's EntityInsertAdapter uses this class to write a MediaRecord into video_play_progress
 * through INSERT OR REPLACE. bind fills 11 placeholders in the column order given by createQuery.
 * Null strings, a null file size and a null last-play time are bound as SQL NULL. The id
 * placeholder is wrapped in nullif(?, 0), so an id of 0 is written as NULL, while any other id is
 * written as given and replaces a conflicting row.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.models.MediaRecord;
import app.data.access.DateConverter;

public final class VideoPlayProgressInsertAdapter extends EntityInsertAdapter {
    /**
     * Typed MediaFileDao; bind reads it only to reach timestampConverter.
     */
    public final MediaFileDao database;

    public VideoPlayProgressInsertAdapter(MediaFileDao mediaFileDao) {
        this.database = mediaFileDao;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        MediaRecord mediaRecord = (MediaRecord) obj;
        // id is a primitive long, so an unset record carries 0, which createQuery's nullif turns
        // into NULL.
        supportSQLiteStatement.bindLong(1, mediaRecord.id);
        String fileId = mediaRecord.fileId;
        if (fileId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, fileId);
        }
        String sourceId = mediaRecord.sourceId;
        if (sourceId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, sourceId);
        }
        String fileName = mediaRecord.fileName;
        if (fileName == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, fileName);
        }
        String filePath = mediaRecord.filePath;
        if (filePath == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, filePath);
        }
        supportSQLiteStatement.bindLong(6, mediaRecord.currentPosition);
        supportSQLiteStatement.bindLong(7, mediaRecord.totalDuration);
        // The percentage is bound as a REAL, so 0.5 is stored as 0.5.
        supportSQLiteStatement.bindDouble(8, mediaRecord.progressPercentage);
        DateConverter timestampConverter = this.database.timestampConverter;
        Long lastPlayTimestamp = DateConverter.toTimestamp(mediaRecord.lastPlayTime);
        if (lastPlayTimestamp == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, lastPlayTimestamp);
        }
        Long fileSize = mediaRecord.fileSize;
        if (fileSize == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, fileSize);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for completed and 0 otherwise.
        supportSQLiteStatement.bindLong(11, mediaRecord.isCompleted ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `video_play_progress` (`id`,`fileId`,`sourceId`,`fileName`,`filePath`,`currentPosition`,`totalDuration`,`progressPercentage`,`lastPlayTime`,`fileSize`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
