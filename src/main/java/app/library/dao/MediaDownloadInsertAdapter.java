/*
 * Turns a MediaDownloadEntity into a row of media_downloads. createQuery supplies an INSERT OR
 * REPLACE over twenty columns. bind reads the entity through its getters, writing each nullable
 * string as text or SQL NULL and each numeric field as a long. Unlike the player source adapters
 * it holds no DAO and applies no date converter, because its timestamps already arrive as numbers.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.MediaDownloadEntity;

/**
 * Binds a MediaDownloadEntity to the 20 placeholders of createQuery; every bind index must follow the
 * column list order exactly.
 */
public final class MediaDownloadInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        // Any argument that is not a MediaDownloadEntity fails here with ClassCastException.
        MediaDownloadEntity download = (MediaDownloadEntity) object;
        String fileId = download.getFileId();
        if (fileId == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, fileId);
        }
        String name = download.getName();
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, name);
        }
        String posterUrl = download.getPosterUrl();
        if (posterUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, posterUrl);
        }
        String sourceType = download.getSourceType();
        if (sourceType == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, sourceType);
        }
        String sourceMediaId = download.getSourceMediaId();
        if (sourceMediaId == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, sourceMediaId);
        }
        String sourceMediaName = download.getSourceMediaName();
        if (sourceMediaName == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, sourceMediaName);
        }
        String sourceSeasonId = download.getSourceSeasonId();
        if (sourceSeasonId == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, sourceSeasonId);
        }
        // The season index goes straight to bindLong with no null branch, so this column always
        // receives a number.
        statement.bindLong(8, download.getSourceSeasonIndex());
        String sourceEpisodeId = download.getSourceEpisodeId();
        if (sourceEpisodeId == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, sourceEpisodeId);
        }
        String sourcePlayerId = download.getSourcePlayerId();
        if (sourcePlayerId == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, sourcePlayerId);
        }
        String url = download.getUrl();
        if (url == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, url);
        }
        String headersJson = download.getHeadersJson();
        if (headersJson == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, headersJson);
        }
        String method = download.getHttpMethod();
        if (method == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, method);
        }
        String savePath = download.getSavePath();
        if (savePath == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, savePath);
        }
        String status = download.getStatus();
        if (status == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, status);
        }
        // Byte counts sit at indexes 16 and 17 as plain longs. For example, 1048576 of 4194304
        // bytes binds those two numbers unchanged, and no ratio is stored.
        statement.bindLong(16, download.getCurrentBytes());
        statement.bindLong(17, download.getTotalBytes());
        // A null error message binds NULL at index 18, leaving error_message empty for this row.
        String error = download.getErrorMessage();
        if (error == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, error);
        }
        // Creation and update times are bound as raw longs at indexes 19 and 20, with no
        // conversion.
        statement.bindLong(19, download.getCreatedAt());
        statement.bindLong(20, download.getUpdatedAt());
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is removed and
        // replaced. Inserting an entity again with the same key therefore overwrites its stored
        // progress and status.
        return "INSERT OR REPLACE INTO `media_downloads` (`file_id`,`name`,`poster_url`,`source_type`,`source_media_id`,`source_media_name`,`source_season_id`,`source_season_index`,`source_episode_id`,`source_player_id`,`url`,`headers_json`,`http_method`,`save_path`,`status`,`current_bytes`,`total_bytes`,`error_message`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
