package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class LibraryFolderDao {
    public final MediaLibraryDatabase_Impl database;

    public final LibraryFolderInsertAdapter insertAdapter;

    public final DateConverter converters;

    public LibraryFolderDao(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        // The adapter is created last and only keeps a reference to this DAO.
        this.insertAdapter = new LibraryFolderInsertAdapter(this);
    }
}
