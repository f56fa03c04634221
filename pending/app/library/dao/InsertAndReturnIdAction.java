package app.library.dao;

import androidx.room.driver.SupportSQLiteConnection;

import app.model.VideoPlayProgress;

import kotlin.jvm.functions.Function1;

/**
 * Inserts one VideoPlayProgress through the DAO's insertAdapter and returns the id that
 * insertAndReturnId reports.
 */
public final class InsertAndReturnIdAction implements Function1<SupportSQLiteConnection, Long> {
    public final ScanRecordDaoImpl dao;
    public final VideoPlayProgress entity;

    public InsertAndReturnIdAction(ScanRecordDaoImpl daoImpl, VideoPlayProgress progress) {
        this.dao = daoImpl;
        this.entity = progress;
    }

    @Override
    public Long invoke(SupportSQLiteConnection connection) {
        return dao.insertAdapter.insertAndReturnId(connection, entity);
    }
}
