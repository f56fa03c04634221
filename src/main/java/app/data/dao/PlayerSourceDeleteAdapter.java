/*
 * Supplies Room with a DELETE on player_sources keyed only by id. The entity's id is bound as the
 * single parameter, and its other fields play no part.
 */
package app.data.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.PlayerSource;

public final class PlayerSourceDeleteAdapter extends EntityDeleteOrUpdateAdapter<PlayerSource> {
    public PlayerSourceDeleteAdapter() {
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `player_sources` WHERE `id` = ?";
    }

    @Override
    public final void bind(SQLiteStatement statement, PlayerSource entity) {
        // A null id binds NULL, which id = ? never matches, so nothing is deleted.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.id);
        }
    }
}
