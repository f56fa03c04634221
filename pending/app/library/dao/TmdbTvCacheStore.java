package app.library.dao;

import app.data.access.DateConverter;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

/**
 * The insert adapter holds this store and reads its converters whenever it binds a row.
 */
public final class TmdbTvCacheStore {
    public final DateConverter converters = new DateConverter();
    public final MediaLibraryDatabase_Impl database;
    public final TmdbTvCacheInsertAdapter insertAdapter;

    public TmdbTvCacheStore(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new TmdbTvCacheInsertAdapter(this);
    }
}
