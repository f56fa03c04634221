/*
 * Receives an open SQLite connection as its single argument and writes the held folder entity
 * through the DAO's insert adapter. It returns Unit because the write yields no value, and it
 * keeps no state beyond the DAO and the entity given at construction.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.LibraryScanFolderEntity;

public final class InsertScanFolderAction implements Function1 {
    public final LibraryScanFolderEntity folder;
    public final ScanFolderDaoImpl dao;

    public InsertScanFolderAction(ScanFolderDaoImpl scanFolderDaoImpl, LibraryScanFolderEntity scanFolderEntity) {
        this.dao = scanFolderDaoImpl;
        this.folder = scanFolderEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        this.dao.insertAdapter.insert(_connection, this.folder);
        return Unit.INSTANCE;
    }
}
