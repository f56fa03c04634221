package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * 本地媒体库 DAO。
 */
public final class ScrapedMediaDao {
    public final MediaLibraryDatabase_Impl database;

    public final ScrapedMediaInsertAdapter insertAdapter;

    public final DateConverter converters;

    public ScrapedMediaDao(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        // The adapter is created last and only keeps a reference to this DAO.
        this.insertAdapter = new ScrapedMediaInsertAdapter(this);
    }
}
