/*
 * Writes one LibraryScanFileEntity on the connection it receives by handing it to the insert
 * adapter held in LibraryScanFileAdapters; it returns Unit, so callers get no row id back.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.LibraryScanFileEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanFileInsertAction implements Function1<SQLiteConnection, Unit> {
    public final LibraryScanFileAdapters dao;
    public final LibraryScanFileEntity entity;

    public ScanFileInsertAction(LibraryScanFileAdapters adapters, LibraryScanFileEntity entity) {
        this.dao = adapters;
        this.entity = entity;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        dao.insertAdapter.insert(connection, entity);
        return Unit.INSTANCE;
    }
}
