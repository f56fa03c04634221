package app.library.dao;

import androidx.room.driver.SupportSQLiteConnection;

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
        SupportSQLiteConnection connection = (SupportSQLiteConnection) object;
        // The result of handle is dropped; Unit is returned even when no row matched the id.
        this.dao.updateAdapter.handle(connection, this.entity);
        Unit result = Unit.INSTANCE;
        return result;
    }
}
