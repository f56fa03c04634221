/*
 * Inserts one VideoPlayProgress on the given connection through the insert adapter held by
 * ScanRecordDaoImpl and returns the id of the inserted row, boxed as a Long, to its caller.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.VideoPlayProgress;

import kotlin.jvm.functions.Function1;

public final class InsertAndReturnIdAction implements Function1<SQLiteConnection, Long> {
    public final ScanRecordDaoImpl dao;
    public final VideoPlayProgress entity;

    public InsertAndReturnIdAction(ScanRecordDaoImpl daoImpl, VideoPlayProgress progress) {
        this.dao = daoImpl;
        this.entity = progress;
    }

    @Override
    public Long invoke(SQLiteConnection connection) {
        return dao.insertAdapter.insertAndReturnId(connection, entity);
    }
}
