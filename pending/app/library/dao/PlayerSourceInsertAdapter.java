/*
 * Writes a PlayerSource as one row of player_sources through Room's insert adapter. createQuery
 * supplies an INSERT OR REPLACE with ten placeholders. bind fills those placeholders from the
 * entity's fields in the same order as the column list. Nullable strings and dates become SQL
 * NULL, and dates pass through DateConverter.toTimestamp first.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.PlayerSource;

public final class PlayerSourceInsertAdapter extends EntityInsertAdapter {
    public final PlayerSourceDao dao;

    public PlayerSourceInsertAdapter(PlayerSourceDao dao) {
        this.dao = dao;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        // The cast throws ClassCastException if anything but a PlayerSource is passed in.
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
        // order is a primitive int, so it is always bound, widened to long, and has no null case.
        statement.bindLong(8, source.order);
        DateConverter converter = this.dao.mutex;
        // Dates go through toTimestamp and bind as integers; a null Long from it binds NULL at
        // index 9.
        Long createAtMillis = DateConverter.toTimestamp(source.createAt);
        if (createAtMillis == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, createAtMillis);
        }
        Long deduplicatedMillis = DateConverter.toTimestamp(source.deduplicatedDate);
        if (deduplicatedMillis == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, deduplicatedMillis);
        }
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, SQLite does not fail when the new row conflicts with an existing one on
        // a unique constraint: it deletes the old row and inserts this one. Placeholder n takes
        // the nth column listed.
        return "INSERT OR REPLACE INTO `player_sources` (`id`,`name`,`type`,`auth_token`,`user_info`,`user_id`,`connect_config`,`order_index`,`create_at`,`deduplicated_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
