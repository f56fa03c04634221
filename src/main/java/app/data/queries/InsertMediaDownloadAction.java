package app.data.queries;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.library.dao.MediaDownloadInserter;
import app.model.MediaDownloadEntity;

/**
 * Writes one captured MediaDownloadEntity through the dao's insertAdapter on the connection passed to
 * invoke, and returns Unit.
 */
public final class InsertMediaDownloadAction implements Function1 {
    public final MediaDownloadInserter dao;
    public final MediaDownloadEntity download;

    public InsertMediaDownloadAction(MediaDownloadInserter dao, MediaDownloadEntity download) {
        this.dao = dao;
        this.download = download;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection it = (SQLiteConnection) obj;
        this.dao.insertAdapter.insert(it, this.download);
        return Unit.INSTANCE;
    }
}
