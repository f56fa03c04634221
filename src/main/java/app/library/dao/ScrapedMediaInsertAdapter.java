/*
 * Binds a scraped media entity to a 24-column INSERT OR REPLACE on scraped_media, which Room's
 * insert adapter prepares once and binds per entity. Text fields bind NULL when absent, counts and
 * the vote bind directly, and the two dates go through DateConverter. Placeholder numbers follow
 * the column list, so the two must change together.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.ScrapedMediaEntity;

public final class ScrapedMediaInsertAdapter extends EntityInsertAdapter<ScrapedMediaEntity> {
    public final ScrapedMediaDao dao;

    public ScrapedMediaInsertAdapter(ScrapedMediaDao dao) {
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE turns an insert that clashes with an existing row on a unique constraint into
        // a replacement of that row.
        return "INSERT OR REPLACE INTO `scraped_media` (`id`,`section_id`,`source_id`,`source_type`,`folder_path`,`tmdb_id`,`media_type`,`title`,`original_title`,`overview`,`poster_path`,`backdrop_path`,`release_date`,`release_year`,`vote_average`,`genre_json`,`actor_json`,`matched_file_id`,`matched_file_path`,`matched_file_name`,`season_count`,`episode_count`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, ScrapedMediaEntity entity) {
        // Each nullable text field is tested first, so a null value is stored as SQL NULL in its
        // own slot.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.getId());
        }
        if (entity.getSectionId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getSectionId());
        }
        if (entity.getSourceId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getSourceId());
        }
        if (entity.getSourceType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSourceType());
        }
        if (entity.getFolderPath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getFolderPath());
        }
        // tmdb_id is stored as text, not as a number.
        if (entity.getTmdbId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.getTmdbId());
        }
        if (entity.getMediaType() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.getMediaType());
        }
        if (entity.getTitle() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, entity.getTitle());
        }
        if (entity.getOriginalTitle() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, entity.getOriginalTitle());
        }
        if (entity.getOverview() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, entity.getOverview());
        }
        if (entity.getPosterPath() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, entity.getBackdropPath());
        }
        if (entity.getReleaseDate() == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, entity.getReleaseDate());
        }
        // releaseYear is a boxed Integer: null stores NULL, otherwise its int value is widened to
        // a long, e.g. 2020 binds as 2020L.
        if (entity.getReleaseYear() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, entity.getReleaseYear().intValue());
        }
        // The vote average is bound as a double with no null branch.
        statement.bindDouble(15, entity.getVoteAverage());
        if (entity.getGenreJson() == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, entity.getGenreJson());
        }
        if (entity.getActorJson() == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, entity.getActorJson());
        }
        if (entity.getMatchedFileId() == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, entity.getMatchedFileId());
        }
        if (entity.getMatchedFilePath() == null) {
            statement.bindNull(19);
        } else {
            statement.bindText(19, entity.getMatchedFilePath());
        }
        if (entity.getMatchedFileName() == null) {
            statement.bindNull(20);
        } else {
            statement.bindText(20, entity.getMatchedFileName());
        }
        // Season and episode counts are bound directly as longs with no null branch, so a show
        // with 3 seasons stores 3 in column 21.
        statement.bindLong(21, entity.getSeasonCount());
        statement.bindLong(22, entity.getEpisodeCount());
        final Long _tmp;
        // Both dates become nullable Longs through DateConverter; a null binds NULL in column 23
        // or 24, otherwise the long value is stored.
        _tmp = DateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
            statement.bindNull(23);
        } else {
            statement.bindLong(23, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(entity.getUpdatedAt());
        if (_tmp_1 == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, _tmp_1);
        }
    }
}
