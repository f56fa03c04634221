/*
 * Wraps one player source as a function of a SQLiteConnection. It passes the source to the DAO's
 * upsert adapter on that connection and returns Unit.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.PlayerSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSourceUpsertTransaction implements Function1 {
    public final PlayerSourceDao dao;
    public final PlayerSource source;

    public PlayerSourceUpsertTransaction(PlayerSourceDao playerSourceDao, PlayerSource mediaSource) {
        this.dao = playerSourceDao;
        this.source = mediaSource;
    }

    @Override
    public final Object invoke(Object p0) {
        // The cast throws ClassCastException if the function is called with anything but a
        // SQLiteConnection.
        SQLiteConnection connection = (SQLiteConnection) p0;
        this.dao.upsertAdapter.handle(connection, this.source);
        return Unit.INSTANCE;
    }
}
