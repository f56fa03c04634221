/*
 * Callback that inserts the stored PlayerSource over the given SQLiteConnection through the dao's
 * insertAdapter, returning that adapter's insertAndReturnId value instead of Unit.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.PlayerSource;

import kotlin.jvm.functions.Function1;

public final class PlayerSourceInsertAction implements Function1 {
    public final PlayerSourceDao dao;
    public final PlayerSource entity;

    public PlayerSourceInsertAction(PlayerSourceDao dao, PlayerSource entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object object) {
        // An argument that is not a connection fails this cast before the insert runs.
        SQLiteConnection connection = (SQLiteConnection) object;
        // Returns insertAndReturnId's result; with OR REPLACE an existing id is replaced, not
        // rejected.
        return this.dao.insertAdapter.insertAndReturnId(connection, this.entity);
    }
}
