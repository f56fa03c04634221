/*
 * Binds a PlayerSource to an update of the player_sources row that has the same id. Parameters 1
 * to 10 carry the new values in column order: text fields are bound as text or NULL, the order
 * index is widened to long, and two dates are converted to Long timestamps. Parameter 11 repeats
 * the id to select the row. Room prepares the SQL from createQuery and calls bind for each entity.
 */
package app.data.queries;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.PlayerSource;

public final class PlayerSourceUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    public final PlayerSourceDao dao;

    public PlayerSourceUpdateAdapter(PlayerSourceDao playerSourceDao) {
        this.dao = playerSourceDao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and undo its changes. The id
        // is also written back in SET, using the same value that the WHERE clause matches.
        return "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        PlayerSource entity = (PlayerSource) obj;
        String id = entity.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, id);
        }
        String name = entity.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, name);
        }
        String type = entity.type;
        if (type == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, type);
        }
        String authToken = entity.authToken;
        if (authToken == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, authToken);
        }
        String userInfo = entity.userInfo;
        if (userInfo == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, userInfo);
        }
        String userId = entity.userId;
        if (userId == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, userId);
        }
        String connectConfig = entity.connectConfig;
        if (connectConfig == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, connectConfig);
        }
        // The int order is widened to long without loss; for example, 3 binds as 3L.
        statement.bindLong(8, (long) entity.order);
        DateConverter converter = this.dao.converter;
        Long createAt = DateConverter.toTimestamp(entity.createAt);
        if (createAt == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, createAt.longValue());
        }
        Long deduplicatedDate = DateConverter.toTimestamp(entity.deduplicatedDate);
        if (deduplicatedDate == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, deduplicatedDate.longValue());
        }
        // id for the WHERE clause
        String whereId = entity.id;
        if (whereId == null) {
            // With a null id the WHERE clause becomes id = NULL, which SQL never treats as true,
            // so no row is updated.
            statement.bindNull(11);
        } else {
            statement.bindText(11, whereId);
        }
    }
}
