/*
 * Maps a MediaDownloadEntity onto the twenty parameters of a media_downloads insert, in table
 * column order. Text getters are bound as text or NULL. The season index, byte counters and the
 * two timestamps are bound as longs, with no null path. Room takes the SQL from createQuery and
 * calls bind for each entity written.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.MediaDownloadEntity;

/**
 * Binds the twenty fields of a MediaDownloadEntity to the media_downloads insert statement.
 */
public final class MediaDownloadInsertAdapter extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a primary or unique key is deleted and the new
        // row inserted. Writing an entity whose key matches an existing row therefore leaves one
        // row holding the latest values rather than failing.
        return "INSERT OR REPLACE INTO `media_downloads` (`file_id`,`name`,`poster_url`,`source_type`,`source_media_id`,`source_media_name`,`source_season_id`,`source_season_index`,`source_episode_id`,`source_player_id`,`url`,`headers_json`,`http_method`,`save_path`,`status`,`current_bytes`,`total_bytes`,`error_message`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // Placeholders start at 1 and must follow the column list above; the twenty question marks
        // match the twenty columns. Adding a column means updating both the SQL and every index
        // after it.
        MediaDownloadEntity entity = (MediaDownloadEntity) obj;
        String fileId = entity.getFileId();
        if (fileId == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, fileId);
        }
        String name = entity.getName();
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, name);
        }
        String posterUrl = entity.getPosterUrl();
        if (posterUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, posterUrl);
        }
        String sourceType = entity.getSourceType();
        if (sourceType == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, sourceType);
        }
        String sourceMediaId = entity.getSourceMediaId();
        if (sourceMediaId == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, sourceMediaId);
        }
        String sourceMediaName = entity.getSourceMediaName();
        if (sourceMediaName == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, sourceMediaName);
        }
        String sourceSeasonId = entity.getSourceSeasonId();
        if (sourceSeasonId == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, sourceSeasonId);
        }
        // The int season index is widened to long, so a value of 2 binds as 2L; the read side
        // narrows it back to int.
        statement.bindLong(8, (long) entity.getSourceSeasonIndex());
        String sourceEpisodeId = entity.getSourceEpisodeId();
        if (sourceEpisodeId == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, sourceEpisodeId);
        }
        String sourcePlayerId = entity.getSourcePlayerId();
        if (sourcePlayerId == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, sourcePlayerId);
        }
        String url = entity.getUrl();
        if (url == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, url);
        }
        String headersJson = entity.getHeadersJson();
        if (headersJson == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, headersJson);
        }
        String httpMethod = entity.getHttpMethod();
        if (httpMethod == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, httpMethod);
        }
        String savePath = entity.getSavePath();
        if (savePath == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, savePath);
        }
        String status = entity.getStatus();
        if (status == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, status);
        }
        // The byte counts are bound directly with bindLong, with no NULL case.
        statement.bindLong(16, entity.getCurrentBytes());
        statement.bindLong(17, entity.getTotalBytes());
        String errorMessage = entity.getErrorMessage();
        if (errorMessage == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, errorMessage);
        }
        // created_at and updated_at are stored as raw numbers. The media_downloads readers read
        // them back with getLong, and QueryAllMediaDownloads sorts by created_at.
        statement.bindLong(19, entity.getCreatedAt());
        statement.bindLong(20, entity.getUpdatedAt());
    }
}
