/*
 * Writes ScrapedEpisodeEntity objects into scraped_episodes with INSERT OR REPLACE. createQuery
 * supplies the statement with 17 placeholders, and bind fills them from one entity's getters,
 * position by position, in the same order as the column list. Because of OR REPLACE, an inserted
 * row that collides with an existing row on a unique or primary key removes that row and takes its
 * place. Saving an episode again therefore overwrites it instead of failing.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.ScrapedEpisodeEntity;

public final class ScrapedEpisodeInsertAdapter extends EntityInsertAdapter {
    public final ScrapedEpisodeDao dao;

    public ScrapedEpisodeInsertAdapter(ScrapedEpisodeDao scrapedEpisodeDao) {
        this.dao = scrapedEpisodeDao;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object item) {
        // item must be a ScrapedEpisodeEntity; any other type fails the cast with a
        // ClassCastException.
        ScrapedEpisodeEntity scrapedEpisodeEntity = (ScrapedEpisodeEntity) item;
        DateConverter dateConverter = this.dao.__dateConverter;
        String id = scrapedEpisodeEntity.getId();
        // Each nullable field binds SQL NULL when absent and text otherwise. Index 1 is id, and
        // every index must line up with its column in createQuery, or values land in the wrong
        // column.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, id);
        }
        String sectionId = scrapedEpisodeEntity.getSectionId();
        if (sectionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, sectionId);
        }
        String mediaId = scrapedEpisodeEntity.getMediaId();
        if (mediaId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, mediaId);
        }
        String sourceId = scrapedEpisodeEntity.getSourceId();
        if (sourceId == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, sourceId);
        }
        String sourceType = scrapedEpisodeEntity.getSourceType();
        if (sourceType == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, sourceType);
        }
        String folderPath = scrapedEpisodeEntity.getFolderPath();
        if (folderPath == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, folderPath);
        }
        String tmdbId = scrapedEpisodeEntity.getTmdbId();
        if (tmdbId == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, tmdbId);
        }
        // Season and episode numbers are primitive ints, so they are bound as longs with no null
        // branch.
        statement.bindLong(8, scrapedEpisodeEntity.getSeasonNumber());
        statement.bindLong(9, scrapedEpisodeEntity.getEpisodeNumber());
        String title = scrapedEpisodeEntity.getTitle();
        if (title == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, title);
        }
        String overview = scrapedEpisodeEntity.getOverview();
        if (overview == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, overview);
        }
        String stillPath = scrapedEpisodeEntity.getStillPath();
        if (stillPath == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, stillPath);
        }
        String airDate = scrapedEpisodeEntity.getAirDate();
        if (airDate == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, airDate);
        }
        String matchedFileId = scrapedEpisodeEntity.getMatchedFileId();
        if (matchedFileId == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, matchedFileId);
        }
        String matchedFilePath = scrapedEpisodeEntity.getMatchedFilePath();
        if (matchedFilePath == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, matchedFilePath);
        }
        String matchedFileName = scrapedEpisodeEntity.getMatchedFileName();
        if (matchedFileName == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, matchedFileName);
        }
        // updated_at is stored as the Long that DateConverter.toTimestamp returns for the entity's
        // updatedAt. A null result binds NULL, and the early return skips the bindLong.
        Long timestamp = DateConverter.toTimestamp(scrapedEpisodeEntity.getUpdatedAt());
        if (timestamp == null) {
            statement.bindNull(17);
            return;
        }
        statement.bindLong(17, timestamp.longValue());
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // The column list and the 17 placeholders fix the binding order used by bind: id is 1,
        // season_number is 8, episode_number is 9 and updated_at is 17.
        return "INSERT OR REPLACE INTO `scraped_episodes` (`id`,`section_id`,`media_id`,`source_id`,`source_type`,`folder_path`,`tmdb_id`,`season_number`,`episode_number`,`title`,`overview`,`still_path`,`air_date`,`matched_file_id`,`matched_file_path`,`matched_file_name`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
