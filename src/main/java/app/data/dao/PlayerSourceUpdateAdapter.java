/*
 * Supplies Room with an UPDATE that rewrites every player_sources column of the row whose id
 * matches the entity. Parameters 1 to 10 carry the new values in column order, and parameter 11
 * carries the id for the WHERE clause. Null text fields and null converted dates are bound as SQL
 * NULL.
 */
package app.data.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.PlayerSource;
import app.data.access.DateConverter;

public final class PlayerSourceUpdateAdapter extends EntityDeleteOrUpdateAdapter<PlayerSource> {
    public final PlayerSourceDao dao;

    public PlayerSourceUpdateAdapter(PlayerSourceDao playerSourceDao) {
        this.dao = playerSourceDao;
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint violation stops the statement, undoes its changes and raises
        // an error. Because SET id and WHERE id both take entity.id, the id itself cannot be
        // changed through this adapter.
        return "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SQLiteStatement statement, PlayerSource entity) {
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.id);
        }
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.name);
        }
        if (entity.type == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.type);
        }
        if (entity.authToken == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.authToken);
        }
        if (entity.userInfo == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.userInfo);
        }
        if (entity.userId == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.userId);
        }
        if (entity.connectConfig == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.connectConfig);
        }
        // Bound as an integer with no null branch, as in the insert adapter.
        statement.bindLong(8, entity.order);
        Long timestamp = DateConverter.toTimestamp(entity.createAt);
        if (timestamp == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(entity.deduplicatedDate);
        if (timestamp2 == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, timestamp2.longValue());
        }
        // The same id is bound again for the WHERE clause. An entity with a null id matches no row
        // and updates nothing.
        if (entity.id == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, entity.id);
        }
    }
}
