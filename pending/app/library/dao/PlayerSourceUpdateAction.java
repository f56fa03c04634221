/*
 * Wraps one PlayerSource update as a function of an open SQLiteConnection, so the caller decides
 * which connection runs it. invoke hands the stored entity to the DAO's updateAdapter.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.PlayerSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSourceUpdateAction implements Function1 {
    public final PlayerSourceDao dao;
    public final PlayerSource entity;

    public PlayerSourceUpdateAction(PlayerSourceDao dao, PlayerSource entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        // Whatever handle returns is dropped; the action always yields Unit.
        this.dao.updateAdapter.handle(connection, this.entity);
        Unit result = Unit.INSTANCE;
        return result;
    }
}
