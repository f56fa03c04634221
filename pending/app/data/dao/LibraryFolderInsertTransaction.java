/*
 * Wraps a list of folders as a one-argument function. Given a SQLiteConnection, it writes the
 * folders through the DAO's insert adapter and returns Unit.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryFolderInsertTransaction implements Function1 {
    public final LibraryFolderDao dao;
    public final List folders;

    public LibraryFolderInsertTransaction(LibraryFolderDao libraryFolderDao, List list) {
        this.dao = libraryFolderDao;
        this.folders = list;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a SQLiteConnection; anything else fails here with a
        // ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) p0;
        this.dao.folderInsertAdapter.insert(connection, this.folders);
        return Unit.INSTANCE;
    }
}
