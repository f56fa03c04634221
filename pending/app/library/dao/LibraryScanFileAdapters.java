package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class LibraryScanFileAdapters {
    public final DateConverter dateConverter = new DateConverter();
    public final MediaLibraryDatabase_Impl database;
    /**
     * Field initializers run before the constructor body, so database is still null when this
     * adapter is built. The adapter only stores the reference.
     */
    public final LibraryScanFileInsertAdapter insertAdapter = new LibraryScanFileInsertAdapter(this);

    public LibraryScanFileAdapters(MediaLibraryDatabase_Impl mediaLibraryDatabase_Impl) {
        this.database = mediaLibraryDatabase_Impl;
    }
}
