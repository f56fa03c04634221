/*
 * Holds the database, a DateConverter, and a LibraryFolderInsertAdapter built with this object as
 * its owner, so the adapter can reach the same converter.
 */
package app.data.queries;

import app.data.access.DateConverter;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class LibraryFolderDaoImpl {
    public final DateConverter converter;
    public final MediaLibraryDatabase_Impl database;
    public final LibraryFolderInsertAdapter insertAdapter;

    public LibraryFolderDaoImpl(MediaLibraryDatabase_Impl database) {
        this.converter = new DateConverter();
        this.database = database;
        this.insertAdapter = new LibraryFolderInsertAdapter(this);
    }
}
