/*
 * Updates an existing player_sources row from a PlayerSource. createQuery gives an UPDATE OR ABORT
 * that rewrites all ten columns and selects the row by id. bind fills eleven placeholders: the
 * first ten in SET order, and the eleventh with the id again for the WHERE clause. Null strings
 * and dates bind as SQL NULL, and dates pass through DateConverter.toTimestamp.
 */
package app.library.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.PlayerSource;

public final class PlayerSourceUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    public final PlayerSourceDao dao;

    public PlayerSourceUpdateAdapter(PlayerSourceDao dao) {
        this.dao = dao;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        PlayerSource source = (PlayerSource) object;
        String id = source.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, id);
        }
        String name = source.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, name);
        }
        String type = source.type;
        if (type == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, type);
        }
        String authToken = source.authToken;
        if (authToken == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, authToken);
        }
        String userInfo = source.userInfo;
        if (userInfo == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, userInfo);
        }
        String userId = source.userId;
        if (userId == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, userId);
        }
        String connectConfig = source.connectConfig;
        if (connectConfig == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, connectConfig);
        }
        // order is a primitive int and is bound as a long with no null check.
        statement.bindLong(8, source.order);
        DateConverter converter = this.dao.mutex;
        Long tMillis = DateConverter.toTimestamp(source.createAt);
        if (tMillis == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, tMillis);
        }
        Long tMillis2 = DateConverter.toTimestamp(source.deduplicatedDate);
        if (tMillis2 == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, tMillis2);
        }
        // The id is bound a second time for the WHERE clause.
        String whereId = source.id;
        // With a null id the clause becomes id = NULL, which is never true in SQL, so no row is
        // updated.
        if (whereId == null) {
            statement.bindNull(11);
            return;
        }
        statement.bindText(11, whereId);
    }

    @Override
    public final String createQuery() {
        // SET `id` = ? receives the same id as the WHERE clause, so the key does not change. With
        // OR ABORT, a constraint violation makes SQLite roll back this statement's changes and
        // report an error.
        return "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?";
    }
}
