package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * Each DAO instance owns one DateConverter and one insert adapter, both created with it and never
 * replaced.
 */
public final class ScrapedEpisodeDao {
    public final DateConverter __dateConverter = new DateConverter();
    public final MediaLibraryDatabase_Impl __db;
    public final ScrapedEpisodeInsertAdapter __insertAdapterOfScrapedEpisodeEntity;

    public ScrapedEpisodeDao(MediaLibraryDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfScrapedEpisodeEntity = new ScrapedEpisodeInsertAdapter(this);
    }
}
