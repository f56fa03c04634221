/*
 * Holds the database handle and builds one folder insert adapter tied to this DAO, so callers
 * reach both through a single object.
 */
package app.data.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class LibraryFolderDao {
    public final MediaLibraryDatabase_Impl __db;
    public final LibraryFolderInsertAdapter folderInsertAdapter;
    public final DateConverter dateConverter = new DateConverter();

    public LibraryFolderDao(MediaLibraryDatabase_Impl __db) {
        this.__db = __db;
        this.folderInsertAdapter = new LibraryFolderInsertAdapter(this);
    }
}
