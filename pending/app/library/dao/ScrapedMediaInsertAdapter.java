package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.ScrapedMediaEntity;

/**
 * Binds a ScrapedMediaEntity to the scraped_media insert statement.
 */
public final class ScrapedMediaInsertAdapter extends EntityInsertAdapter<ScrapedMediaEntity> {
    public final ScrapedMediaDao dao;

    public ScrapedMediaInsertAdapter(ScrapedMediaDao dao) {
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes an existing row that collides on a primary or unique key and inserts
        // this one, so re-saving the same id overwrites instead of failing. The 24 columns map in
        // order to bind indexes 1 to 24, so adding a column means changing both this list and
        // bind().
        return "INSERT OR REPLACE INTO `scraped_media` (`id`,`section_id`,`source_id`,`source_type`,`folder_path`,`tmdb_id`,`media_type`,`title`,`original_title`,`overview`,`poster_path`,`backdrop_path`,`release_date`,`release_year`,`vote_average`,`genre_json`,`actor_json`,`matched_file_id`,`matched_file_path`,`matched_file_name`,`season_count`,`episode_count`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, ScrapedMediaEntity entity) {
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.id);
        }
        if (entity.sectionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.sectionId);
        }
        if (entity.sourceId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.sourceId);
        }
        if (entity.sourceType == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.sourceType);
        }
        if (entity.folderPath == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.folderPath);
        }
        if (entity.tmdbId == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.tmdbId);
        }
        if (entity.mediaType == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.mediaType);
        }
        if (entity.title == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, entity.title);
        }
        if (entity.originalTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, entity.originalTitle);
        }
        if (entity.overview == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, entity.overview);
        }
        if (entity.posterPath == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, entity.posterPath);
        }
        if (entity.backdropPath == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, entity.backdropPath);
        }
        if (entity.releaseDate == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, entity.releaseDate);
        }
        if (entity.releaseYear == null) {
            statement.bindNull(14);
        } else {
            // The year is stored as an integer column, and the Integer is unboxed only after the
            // null check.
            statement.bindLong(14, entity.releaseYear.intValue());
        }
        statement.bindDouble(entity.voteAverage, 15);
        if (entity.genreJson == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, entity.genreJson);
        }
        if (entity.actorJson == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, entity.actorJson);
        }
        if (entity.matchedFileId == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, entity.matchedFileId);
        }
        if (entity.matchedFilePath == null) {
            statement.bindNull(19);
        } else {
            statement.bindText(19, entity.matchedFilePath);
        }
        if (entity.matchedFileName == null) {
            statement.bindNull(20);
        } else {
            statement.bindText(20, entity.matchedFileName);
        }
        // Season and episode counts are bound without a null check, so these columns always get a
        // value.
        statement.bindLong(21, entity.seasonCount);
        statement.bindLong(22, entity.episodeCount);
        final Long _tmp;
        // When the converter returns null, the column is stored as NULL.
        _tmp = DateConverter.toTimestamp(entity.createdAt);
        if (_tmp == null) {
            statement.bindNull(23);
        } else {
            statement.bindLong(23, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(entity.updatedAt);
        if (_tmp_1 == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, _tmp_1);
        }
    }
}
