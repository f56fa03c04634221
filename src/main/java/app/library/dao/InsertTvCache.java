/*
 * Stores one TV cache entity by passing it and the caller's connection to the cache store's insert
 * adapter, then returns Unit so it can serve as a database call body.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.TmdbTvCacheEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertTvCache implements Function1<SQLiteConnection, Unit> {
    public final TmdbTvCacheStore dao;
    public final TmdbTvCacheEntity item;

    public InsertTvCache(TmdbTvCacheStore dao, TmdbTvCacheEntity item) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Unit invoke(SQLiteConnection __connection) {
        dao.insertAdapter.insert(__connection, item);
        return Unit.INSTANCE;
    }
}
