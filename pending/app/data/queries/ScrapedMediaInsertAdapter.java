/*
 * Room's EntityInsertAdapter uses this class to write LocalEntity objects into scraped_media.
 * createQuery supplies an INSERT OR REPLACE with 24 placeholders. bind fills those placeholders
 * for a single entity. The indices used in bind must match the column order listed in createQuery,
 * so adding or moving a column means changing both together. Nullable fields become SQL NULL when
 * null, primitive fields are bound directly, and the two dates are turned into Longs by
 * DateConverter.toTimestamp.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.models.LocalEntity;
import app.data.access.DateConverter;

public final class ScrapedMediaInsertAdapter extends EntityInsertAdapter {
    /**
     * Named database but typed EmbyMediaStream; bind reads it only to reach timestampConverter.
     */
    public final EmbyMediaStream database;

    public ScrapedMediaInsertAdapter(EmbyMediaStream embyMediaStream) {
        this.database = embyMediaStream;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Room passes the entity as Object; anything other than a LocalEntity makes this cast
        // throw ClassCastException.
        LocalEntity localEntity = (LocalEntity) obj;
        String id = localEntity.id;
        // Every nullable String field follows this pattern: null binds SQL NULL, any other value
        // binds as text at the column's fixed index.
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, id);
        }
        String sectionId = localEntity.sectionId;
        if (sectionId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, sectionId);
        }
        String sourceId = localEntity.sourceId;
        if (sourceId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, sourceId);
        }
        String sourceType = localEntity.sourceType;
        if (sourceType == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, sourceType);
        }
        String folderPath = localEntity.folderPath;
        if (folderPath == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, folderPath);
        }
        String tmdbId = localEntity.tmdbId;
        if (tmdbId == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, tmdbId);
        }
        String mediaType = localEntity.mediaType;
        if (mediaType == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, mediaType);
        }
        String title = localEntity.title;
        if (title == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindText(8, title);
        }
        String originalTitle = localEntity.originalTitle;
        if (originalTitle == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindText(9, originalTitle);
        }
        String overview = localEntity.overview;
        if (overview == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindText(10, overview);
        }
        String posterPath = localEntity.posterPath;
        if (posterPath == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindText(11, posterPath);
        }
        String backdropPath = localEntity.backdropPath;
        if (backdropPath == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindText(12, backdropPath);
        }
        String releaseDate = localEntity.releaseDate;
        if (releaseDate == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindText(13, releaseDate);
        }
        // releaseYear is a boxed Integer, so it can be absent: null binds NULL, while for example
        // 2021 is widened and stored as the integer 2021.
        Integer releaseYear = localEntity.releaseYear;
        if (releaseYear == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, releaseYear.intValue());
        }
        // voteAverage is a primitive, so column 15 always receives a REAL and never NULL; an unset
        // value arrives as 0.0.
        supportSQLiteStatement.bindDouble(15, localEntity.voteAverage);
        String genreJson = localEntity.genreJson;
        if (genreJson == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindText(16, genreJson);
        }
        String actorJson = localEntity.actorJson;
        if (actorJson == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindText(17, actorJson);
        }
        String matchedFileId = localEntity.matchedFileId;
        if (matchedFileId == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindText(18, matchedFileId);
        }
        String matchedFilePath = localEntity.matchedFilePath;
        if (matchedFilePath == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindText(19, matchedFilePath);
        }
        String matchedFileName = localEntity.matchedFileName;
        if (matchedFileName == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindText(20, matchedFileName);
        }
        // Both counts are primitives, so columns 21 and 22 always receive an integer and never
        // NULL.
        supportSQLiteStatement.bindLong(21, localEntity.seasonCount);
        supportSQLiteStatement.bindLong(22, localEntity.episodeCount);
        // The converter is read from the holder, but the conversions below call DateConverter's
        // static methods.
        DateConverter timestampConverter = this.database.timestampConverter;
        // toTimestamp returns a boxed Long, and the null check decides between NULL and an integer
        // for column 23; updated_at at 24 follows the same rule.
        Long createdAtTimestamp = DateConverter.toTimestamp(localEntity.createdAt);
        if (createdAtTimestamp == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindLong(23, createdAtTimestamp);
        }
        Long updatedAtTimestamp = DateConverter.toTimestamp(localEntity.updatedAt);
        if (updatedAtTimestamp == null) {
            supportSQLiteStatement.bindNull(24);
        } else {
            supportSQLiteStatement.bindLong(24, updatedAtTimestamp);
        }
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // The 24 placeholders line up one-to-one with bind indices 1 to 24. OR REPLACE makes a row
        // that violates a uniqueness constraint be deleted and replaced by the new row, so writing
        // an existing key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `scraped_media` (`id`,`section_id`,`source_id`,`source_type`,`folder_path`,`tmdb_id`,`media_type`,`title`,`original_title`,`overview`,`poster_path`,`backdrop_path`,`release_date`,`release_year`,`vote_average`,`genre_json`,`actor_json`,`matched_file_id`,`matched_file_path`,`matched_file_name`,`season_count`,`episode_count`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
