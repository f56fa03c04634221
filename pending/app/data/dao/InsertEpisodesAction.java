/*
 * Writes a list of episode entities through the DAO's insert adapter on the given
 * SQLiteConnection, as a Function1 run with a connection.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertEpisodesAction implements Function1 {
    public final LibraryScanFileDao dao;
    public final List episodes;

    public InsertEpisodesAction(LibraryScanFileDao libraryScanFileDao, List list) {
        this.dao = libraryScanFileDao;
        this.episodes = list;
    }

    @Override
    public final Object invoke(Object _connection) {
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) _connection;
        dao.insertAdapter.insert(supportSQLiteConnection, episodes);
        // Unit.INSTANCE is returned only because Function1 must yield a value.
        return Unit.INSTANCE;
    }
}
