package app.data.queries;

import androidx.room.driver.SupportSQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import models.DownloadItem;

/**
 * Writes one captured DownloadItem through the dao's insertAdapter on the connection passed to
 * invoke, and returns Unit.
 */
public final class InsertMediaDownloadAction implements Function1 {
    public final MediaDao dao;
    public final DownloadItem download;

    public InsertMediaDownloadAction(MediaDao dao, DownloadItem download) {
        this.dao = dao;
        this.download = download;
    }

    @Override
    public final Object invoke(Object obj) {
        SupportSQLiteConnection it = (SupportSQLiteConnection) obj;
        this.dao.insertAdapter.insert(it, this.download);
        return Unit.INSTANCE;
    }
}
