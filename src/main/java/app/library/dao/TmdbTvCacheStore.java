/*
 * Implements TmdbTvCacheDao over the media library database by wrapping each operation in a block
 * run through DBUtil.performSuspending. Writes pass false for read-only and true for transaction,
 * and the key lookup passes the reverse. Inserts and deletes therefore run inside a write
 * transaction while reads do not.
 */
package app.library.dao;

import androidx.room.util.DBUtil;
import app.model.TmdbTvCacheEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.data.access.DateConverter;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class TmdbTvCacheStore implements TmdbTvCacheDao {
    public final DateConverter converters = new DateConverter();
    public final MediaLibraryDatabase_Impl database;
    public final TmdbTvCacheInsertAdapter insertAdapter;

    public TmdbTvCacheStore(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new TmdbTvCacheInsertAdapter(this);
    }

    @Override
    public Object insert(TmdbTvCacheEntity cache, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new InsertTvCache(this, cache), $completion);
    }

    @Override
    public Object getByKey(String lookupKey, Continuation<? super TmdbTvCacheEntity> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new TmdbTvCacheQuery(this, lookupKey), $completion);
    }

    /** Removes the cache rows last written by any scan job of the section. */
    public Object deleteByPattern(String sectionId, Continuation<? super Unit> $completion) {
        // Rows whose last_job_id is NULL, or points at a job of another section, survive, since
        // NULL IN (...) is never true.
        return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
                "DELETE FROM tmdb_tv_cache WHERE last_job_id IN (SELECT job_id FROM library_scan_jobs WHERE section_id = ?)",
                sectionId), $completion);
    }
}
