/*
 * Deletes a player_sources row by the id of the given PlayerSource. createQuery has a single
 * placeholder, and bind fills it from id alone, ignoring every other field.
 */
package app.library.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.PlayerSource;

public final class PlayerSourceDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        String id = ((PlayerSource) object).id;
        // A null id binds NULL; id = NULL never matches, so nothing is deleted.
        if (id == null) {
            statement.bindNull(1);
            return;
        }
        statement.bindText(1, id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `player_sources` WHERE `id` = ?";
    }
}
