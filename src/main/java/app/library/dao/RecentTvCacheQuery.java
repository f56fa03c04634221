/*
 * Returns the most recently updated TV cache rows, newest first, as a list of entities, using a
 * connection the caller supplies. It binds the row cap, resolves every column index by name, then
 * steps through the result. Each row is mapped into a new entity and appended to the list, and the
 * statement is closed in a finally block.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.TmdbTvCacheEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RecentTvCacheQuery implements Function1<SQLiteConnection, List<TmdbTvCacheEntity>> {
    public final TmdbTvCacheStore dao;

    public RecentTvCacheQuery(TmdbTvCacheStore dao) {
        this.dao = dao;
    }

    @Override
    public final List<TmdbTvCacheEntity> invoke(SQLiteConnection _connection) {
        // The newlines and spaces around the SQL are whitespace only and do not change the query.
        final String _sql = "\n        SELECT * FROM tmdb_tv_cache\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // The cap is fixed at 50, so at most 50 rows come back; if the table holds fewer, all
            // of them are returned.
            _stmt.bindLong(_argIndex, 50);
            final int _columnIndexOfLookupKey = StatementUtils.getColumnIndexOrThrow(_stmt, "lookup_key");
            final int _columnIndexOfTmdbId = StatementUtils.getColumnIndexOrThrow(_stmt, "tmdb_id");
            final int _columnIndexOfDetailJson = StatementUtils.getColumnIndexOrThrow(_stmt, "detail_json");
            final int _columnIndexOfSeasonEpisodesJson = StatementUtils.getColumnIndexOrThrow(_stmt, "season_episodes_json");
            final int _columnIndexOfLastJobId = StatementUtils.getColumnIndexOrThrow(_stmt, "last_job_id");
            final int _columnIndexOfUpdatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "updated_at");
            // An empty table leaves this list empty, so callers get an empty list rather than
            // null.
            final List<TmdbTvCacheEntity> _result = new ArrayList<TmdbTvCacheEntity>();
            // Each step advances one row and returns false after the last, ending the loop. Rows
            // arrive in descending updated_at order, and the list keeps that order.
            while (_stmt.step()) {
                final TmdbTvCacheEntity _item;
                final String _tmpLookupKey;
                if (_stmt.isNull(_columnIndexOfLookupKey)) {
                    _tmpLookupKey = null;
                } else {
                    _tmpLookupKey = _stmt.getText(_columnIndexOfLookupKey);
                }
                final String _tmpTmdbId;
                if (_stmt.isNull(_columnIndexOfTmdbId)) {
                    _tmpTmdbId = null;
                } else {
                    _tmpTmdbId = _stmt.getText(_columnIndexOfTmdbId);
                }
                final String _tmpDetailJson;
                if (_stmt.isNull(_columnIndexOfDetailJson)) {
                    _tmpDetailJson = null;
                } else {
                    _tmpDetailJson = _stmt.getText(_columnIndexOfDetailJson);
                }
                final String _tmpSeasonEpisodesJson;
                if (_stmt.isNull(_columnIndexOfSeasonEpisodesJson)) {
                    _tmpSeasonEpisodesJson = null;
                } else {
                    _tmpSeasonEpisodesJson = _stmt.getText(_columnIndexOfSeasonEpisodesJson);
                }
                final String _tmpLastJobId;
                if (_stmt.isNull(_columnIndexOfLastJobId)) {
                    _tmpLastJobId = null;
                } else {
                    _tmpLastJobId = _stmt.getText(_columnIndexOfLastJobId);
                }
                final Date _tmpUpdatedAt;
                final Long _tmp;
                if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfUpdatedAt);
                }
                // updated_at is read as a nullable Long and turned into a Date by DateConverter,
                // the same way the folder query reads its dates.
                _tmpUpdatedAt = DateConverter.fromTimestamp(_tmp);
                _item = new TmdbTvCacheEntity(_tmpLookupKey,_tmpTmdbId,_tmpDetailJson,_tmpSeasonEpisodesJson,_tmpLastJobId,_tmpUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
