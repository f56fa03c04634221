/*
 * Wraps one entity insert as a function of a connection. The constructor captures the DAO and the
 * entity, and invoke hands both to the DAO's insertAdapter together with the connection it
 * receives.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import app.data.entity.LibraryScanFileEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-entity counterpart of InsertEpisodesAction. It inserts one LibraryScanFileEntity through
 * the DAO's insert adapter and returns Unit.
 */
public final class InsertEpisodeAction implements Function1 {
    public final LibraryScanFileDao dao;
    public final LibraryScanFileEntity episode;

    public InsertEpisodeAction(LibraryScanFileDao libraryScanFileDao, LibraryScanFileEntity libraryScanFileEntity) {
        this.dao = libraryScanFileDao;
        this.episode = libraryScanFileEntity;
    }

    @Override
    public final Object invoke(Object _connection) {
        // The argument must be a SQLiteConnection; any other object makes this cast throw
        // ClassCastException before anything is inserted.
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) _connection;
        dao.insertAdapter.insert(supportSQLiteConnection, episode);
        return Unit.INSTANCE;
    }
}
