/*
 * Writes IptvChannel rows into iptv_channels for Room. createQuery supplies an insert statement
 * with twelve placeholders, and bind fills them from one channel, each field going to the
 * placeholder at the same position in the column list. Absent text and timestamp fields become SQL
 * NULL, and position is always bound as a number.
 */
package app.data.store;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ChannelInsertAdapter extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // INSERT OR REPLACE means a row that conflicts on a unique or primary key replaces the
        // existing row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `iptv_channels` (`id`,`source_id`,`name`,`url`,`tvgId`,`tvgName`,`logo`,`group`,`position`,`headersJson`,`favoriteAt`,`watchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Placeholder indexes start at 1 and must follow the column order in createQuery.
        // Reordering either side without the other sends values into the wrong columns.
        IptvChannel iptvChannel = (IptvChannel) obj;
        String id = iptvChannel.getId();
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, id);
        }
        String sourceId = iptvChannel.getSourceId();
        if (sourceId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, sourceId);
        }
        String name = iptvChannel.getName();
        if (name == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, name);
        }
        String url = iptvChannel.getUrl();
        if (url == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, url);
        }
        String tvgId = iptvChannel.getTvgId();
        if (tvgId == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, tvgId);
        }
        String tvgName = iptvChannel.getTvgName();
        if (tvgName == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, tvgName);
        }
        String logo = iptvChannel.getLogo();
        if (logo == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, logo);
        }
        String group = iptvChannel.getGroup();

        if (group == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindText(8, group);
        }
        // Position is a primitive, so it is bound without a null check, and column 9 never
        // receives NULL from this adapter.
        supportSQLiteStatement.bindLong(9, iptvChannel.getPosition());
        String headersJson = iptvChannel.getHeadersJson();
        if (headersJson == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindText(10, headersJson);
        }
        // A null favoriteAt is stored as NULL, which is the state ToggleChannelFavorite treats as
        // not yet a favorite.
        Long favoriteAt = iptvChannel.getFavoriteAt();
        if (favoriteAt == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindLong(11, favoriteAt.longValue());
        }
        Long watchedAt = iptvChannel.getWatchedAt();
        if (watchedAt == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindLong(12, watchedAt.longValue());
        }
    }
}
