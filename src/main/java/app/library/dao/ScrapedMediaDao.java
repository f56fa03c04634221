/*
 * DAO for the scraped_media table: every method hands one query or delete object to Room's
 * suspending call on the owning database. Reads run read-only without a transaction, and deletes
 * run inside one. Deletes are built from a SQL string plus arguments given to DeleteRowsAction, so
 * the placeholders and the arguments must stay in the same order.
 */
package app.library.dao;

import app.model.ScrapedMediaEntity;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.List;
import androidx.room.util.DBUtil;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * 本地媒体库 DAO。
 */
public final class ScrapedMediaDao {
    public final MediaLibraryDatabase_Impl database;

    public final ScrapedMediaInsertAdapter insertAdapter;

    public final DateConverter converters;

    public ScrapedMediaDao(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        // The insert adapter is built after the other fields and keeps a reference back to this
        // DAO.
        this.insertAdapter = new ScrapedMediaInsertAdapter(this);
    }

    /** Every scraped media row, most recently updated first. */
    public Object getAllMedia(Continuation<? super List<ScrapedMediaEntity>> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new AllMediaQuery(this), $completion);
    }

    public Object getMediaBySectionId(String sectionId, Continuation<? super List<ScrapedMediaEntity>> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new SectionMediaQuery(this, sectionId), $completion);
    }

    public Object getMediaById(String id, Continuation<? super ScrapedMediaEntity> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new ScrapedMediaByIdQuery(this, id), $completion);
    }

    /** The media whose matched file is this file of the source, by file id or path. */
    public Object findMediaByFile(String sourceId, String fileId, String filePath,
            Continuation<? super ScrapedMediaEntity> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new MatchedMediaQuery(this, sourceId, fileId, filePath), $completion);
    }

    public Object executeMediaSectionPurge(String sectionId, Continuation<? super Unit> $completion) {
        // Purges every scraped media row of the section, whatever its source or folder.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_media WHERE section_id = ?", sectionId), $completion);
    }

    /** Removes the section's media last stored before the given time (epoch milliseconds). */
    public Object executeStaleMediaPurge(String sectionId, long storedBefore, Continuation<? super Unit> $completion) {
        // storedBefore is passed as its decimal string, e.g. 1000 becomes "1000", after the
        // section id.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_media WHERE section_id = ? AND updated_at < ?", sectionId, String.valueOf(storedBefore)), $completion);
    }

    /** Removes the section's media of this source found at or below the folder path. */
    public Object executeDeleteSequence(String sectionId, String sourceId, String folderPath,
            Continuation<? super Unit> $completion) {
        // The path is matched either exactly or as a prefix ending in a slash. With folderPath
        // "/tv" the prefix is "/tv/", so "/tv" and "/tv/show" are removed, but "/tvshows" is kept
        // because its first four characters are "/tvs".
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_media WHERE section_id = ? AND source_id = ? AND (folder_path = ? OR substr(folder_path, 1, length(?)) = ?)",
                sectionId, sourceId, folderPath, folderPath + "/", folderPath + "/"), $completion);
    }
}
