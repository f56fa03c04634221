/*
 * Fetches the cached row for one lookup key from tmdb_tv_cache and maps it to a TmdbTvCacheEntity,
 * or returns null when none exists. The key is captured at construction. invoke prepares the
 * statement on the given connection, binds the key, resolves column positions by name, steps once
 * and closes the statement in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.TmdbTvCacheEntity;

import kotlin.jvm.functions.Function1;

public final class TmdbTvCacheQuery implements Function1<SQLiteConnection, TmdbTvCacheEntity> {
    public final TmdbTvCacheStore dao;
    public final String lookupKey;

    public TmdbTvCacheQuery(TmdbTvCacheStore store, String lookupKey) {
        this.dao = store;
        this.lookupKey = lookupKey;
    }

    @Override
    public TmdbTvCacheEntity invoke(SQLiteConnection connection) {
        dao.getClass();
        SQLiteStatement prepare = connection.prepare("SELECT * FROM tmdb_tv_cache WHERE lookup_key = ? LIMIT 1");
        try {
            // A null key binds SQL NULL, which matches no row, so the lookup then returns null.
            if (lookupKey == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, lookupKey);
            }
            int lookupKeyIndex = StatementUtils.getColumnIndexOrThrow(prepare, "lookup_key");
            int tmdbIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "tmdb_id");
            int detailJsonIndex = StatementUtils.getColumnIndexOrThrow(prepare, "detail_json");
            int seasonEpisodesJsonIndex = StatementUtils.getColumnIndexOrThrow(prepare, "season_episodes_json");
            int lastJobIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "last_job_id");
            int updatedAtIndex = StatementUtils.getColumnIndexOrThrow(prepare, "updated_at");
            TmdbTvCacheEntity entity = null;
            // One step is enough with LIMIT 1. Text columns map NULL to null, and updated_at goes
            // through DateConverter.fromTimestamp with a null Long when the column is NULL.
            if (prepare.step()) {
                entity = new TmdbTvCacheEntity(
                        prepare.isNull(lookupKeyIndex) ? null : prepare.getText(lookupKeyIndex),
                        prepare.isNull(tmdbIdIndex) ? null : prepare.getText(tmdbIdIndex),
                        prepare.isNull(detailJsonIndex) ? null : prepare.getText(detailJsonIndex),
                        prepare.isNull(seasonEpisodesJsonIndex) ? null : prepare.getText(seasonEpisodesJsonIndex),
                        prepare.isNull(lastJobIdIndex) ? null : prepare.getText(lastJobIdIndex),
                        DateConverter.fromTimestamp(prepare.isNull(updatedAtIndex) ? null : prepare.getLong(updatedAtIndex))
                );
            }
            return entity;
        } finally {
            // Closing in finally releases the statement even if a column lookup throws.
            prepare.close();
        }
    }
}
