package app.library.dao;

import app.model.ScrapedEpisodeEntity;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.List;
import androidx.room.util.DBUtil;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * Each DAO instance owns one DateConverter and one insert adapter, both created with it and never
 * replaced.
 */
public final class ScrapedEpisodeDao {
    public final DateConverter __dateConverter = new DateConverter();
    public final MediaLibraryDatabase_Impl __db;
    public final ScrapedEpisodeInsertAdapter __insertAdapterOfScrapedEpisodeEntity;

    public ScrapedEpisodeDao(MediaLibraryDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfScrapedEpisodeEntity = new ScrapedEpisodeInsertAdapter(this);
    }

    /** The media's episodes by season and episode number. */
    public Object getEpisodesByMediaId(String mediaId, Continuation<? super List<ScrapedEpisodeEntity>> $completion) {
        return DBUtil.performSuspending(this.__db, true, false, new EpisodesByMediaQuery(this, mediaId), $completion);
    }

    /** The episode whose matched file is this file of the source, by file id or path. */
    public Object findEpisodeByFile(String sourceId, String fileId, String filePath,
            Continuation<? super ScrapedEpisodeEntity> $completion) {
        return DBUtil.performSuspending(this.__db, true, false, new FindEpisodeByMatchedFile(this, sourceId, fileId, filePath), $completion);
    }

    public Object executeEpisodeSectionPurge(String sectionId, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_episodes WHERE section_id = ?", sectionId), $completion);
    }

    /** Removes the section's episodes last stored before the given time (epoch milliseconds). */
    public Object executeStaleEpisodePurge(String sectionId, long storedBefore, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_episodes WHERE section_id = ? AND updated_at < ?", sectionId, String.valueOf(storedBefore)), $completion);
    }

    /** Removes the section's episodes of this source found at or below the folder path. */
    public Object executeDeleteSequence(String sectionId, String sourceId, String folderPath,
            Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteRowsAction(
                "DELETE FROM scraped_episodes WHERE section_id = ? AND source_id = ? AND (folder_path = ? OR substr(folder_path, 1, length(?)) = ?)",
                sectionId, sourceId, folderPath, folderPath + "/", folderPath + "/"), $completion);
    }
}
