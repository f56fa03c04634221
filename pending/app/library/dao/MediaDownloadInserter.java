package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class MediaDownloadInserter {
    public final MediaLibraryDatabase_Impl database;
    public final MediaDownloadInsertAdapter insertAdapter;

    public MediaDownloadInserter(MediaLibraryDatabase_Impl database) {
        this.database = database;
        // A single adapter per inserter, read by MediaDownloadInsertAction through this field.
        this.insertAdapter = new MediaDownloadInsertAdapter();
    }
}
