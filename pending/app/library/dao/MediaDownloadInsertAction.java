/*
 * Callback that receives an SQLiteConnection and inserts the stored MediaDownload through the
 * inserter's insertAdapter, then returns Unit; inserter and entity are fixed at construction, so
 * repeated calls insert the same entity.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.MediaDownload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Inserts one MediaDownload through the inserter's adapter; the OR REPLACE query overwrites a
 * conflicting existing row.
 */
public final class MediaDownloadInsertAction implements Function1 {
    public final MediaDownloadInserter inserter;
    public final MediaDownload entity;

    public MediaDownloadInsertAction(MediaDownloadInserter inserter, MediaDownload entity) {
        this.inserter = inserter;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object object) {
        // An argument that is not an SQLiteConnection fails this cast with ClassCastException
        // before anything is written.
        SQLiteConnection connection = (SQLiteConnection) object;
        MediaDownloadInsertAdapter adapter = this.inserter.insertAdapter;
        MediaDownload downloadEntity = this.entity;
        adapter.insert(connection, downloadEntity);
        Unit result = Unit.INSTANCE;
        return result;
    }
}
