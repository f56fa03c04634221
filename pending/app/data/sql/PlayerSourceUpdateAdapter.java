/*
 * Writes a PlayerSource into Room's update statement for the player_sources table, using the item's
 * id both as the new id value and as the key of the row to change. createQuery supplies SQL with
 * eleven placeholders, and Room calls bind on that prepared statement once per entity to fill them
 * in order. Absent text fields become SQL NULL, orderIndex is always bound as a number, and the
 * two dates go through DateConverter.toTimestamp before binding.
 */
package app.data.sql;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.PlayerSource;

public final class PlayerSourceUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    /**
     * Holds the owning MediaDatabase; bind reads its dateConverter field before converting the
     * dates.
     */
    public final MediaDatabase database;

    public PlayerSourceUpdateAdapter(MediaDatabase mediaDatabase) {
        this.database = mediaDatabase;
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Callers must pass a PlayerSource; any other object fails here with a ClassCastException
        // before anything is bound.
        PlayerSource mediaItem = (PlayerSource) obj;
        // The id is read once and reused for slot 11, so the SET and WHERE sides always see the
        // same value; a null id binds NULL in the WHERE clause, which matches no row, so nothing
        // is updated.
        String id = mediaItem.id;
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, id);
        }
        String name = mediaItem.name;
        if (name == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, name);
        }
        String type = mediaItem.type;
        if (type == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, type);
        }
        String authToken = mediaItem.authToken;
        if (authToken == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, authToken);
        }
        String userInfo = mediaItem.userInfo;
        if (userInfo == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, userInfo);
        }
        String userId = mediaItem.userId;
        if (userId == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, userId);
        }
        String connectConfig = mediaItem.connectConfig;
        if (connectConfig == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, connectConfig);
        }
        // orderIndex is a primitive, so it has no null branch and is always stored as a number.
        supportSQLiteStatement.bindLong(8, mediaItem.orderIndex);
        DateConverter dateConverter = this.database.dateConverter;
        Long timestamp = DateConverter.toTimestamp(mediaItem.createAt);
        // A null result from the converter is stored as SQL NULL rather than as a number.
        if (timestamp == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, timestamp);
        }
        Long timestamp2 = DateConverter.toTimestamp(mediaItem.deduplicatedDate);
        if (timestamp2 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, timestamp2);
        }
        // Slot 11 is the WHERE placeholder, not an eleventh column.
        if (id == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindText(11, id);
        }
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        // Column order here must match bind's indices 1 to 10. OR ABORT makes a constraint
        // violation abort this statement and undo its changes.
        return "UPDATE OR ABORT `player_sources` SET `id` = ?,`name` = ?,`type` = ?,`auth_token` = ?,`user_info` = ?,`user_id` = ?,`connect_config` = ?,`order_index` = ?,`create_at` = ?,`deduplicated_date` = ? WHERE `id` = ?";
    }
}
