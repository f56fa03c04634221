/*
 * Binds a TmdbTvCacheEntity to the insert statement this adapter declares for the tmdb_tv_cache
 * table, with bind positions one to six following the column order of createQuery. Five text
 * fields bind as text or NULL. updated_at is turned into a long timestamp by
 * DateConverter.toTimestamp, binding NULL when that gives null.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.TmdbTvCacheEntity;

public final class TmdbTvCacheInsertAdapter extends EntityInsertAdapter<TmdbTvCacheEntity> {
    public final TmdbTvCacheStore dao;

    public TmdbTvCacheInsertAdapter(TmdbTvCacheStore store) {
        this.dao = store;
    }

    @Override
    public void bind(SQLiteStatement statement, TmdbTvCacheEntity entity) {
        if (entity.getLookupKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.getLookupKey());
        }

        if (entity.getTmdbId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getTmdbId());
        }

        if (entity.getDetailJson() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getDetailJson());
        }

        if (entity.getSeasonEpisodesJson() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSeasonEpisodesJson());
        }

        if (entity.getLastJobId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getLastJobId());
        }

        DateConverter converter = dao.converters;
        Long updatedAt = DateConverter.toTimestamp(entity.getUpdatedAt());
        if (updatedAt == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, updatedAt);
        }
    }

    @Override
    public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is replaced by
        // the new values instead of failing the insert.
        return "INSERT OR REPLACE INTO `tmdb_tv_cache` (`lookup_key`,`tmdb_id`,`detail_json`,`season_episodes_json`,`last_job_id`,`updated_at`) VALUES (?,?,?,?,?,?)";
    }
}
