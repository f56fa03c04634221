/*
 * Maps a PlayerSource onto a ten-parameter INSERT OR REPLACE into player_sources, binding fields
 * in column order. Null text fields become SQL NULL and order is bound as an integer. The creation
 * and deduplication dates go through the converter and bind NULL when it yields none.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.PlayerSource;
import app.data.access.DateConverter;

public final class PlayerSourceInsertAdapter extends EntityInsertAdapter<PlayerSource> {
    public final PlayerSourceDao dao;

    public PlayerSourceInsertAdapter(PlayerSourceDao playerSourceDao) {
        this.dao = playerSourceDao;
    }

    @Override
    public final String createQuery() {
        // On a key clash, OR REPLACE removes the existing row and inserts this one, so saving a
        // source with an existing id overwrites it.
        return "INSERT OR REPLACE INTO `player_sources` (`id`,`name`,`type`,`auth_token`,`user_info`,`user_id`,`connect_config`,`order_index`,`create_at`,`deduplicated_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Parameter indexes start at 1 and mirror the column list, so a new column needs a matching
     * position both here and in createQuery.
     */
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
        // order is stored in order_index; unlike the text fields, it is bound without a null
        // branch.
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
    }
}
