package app.data.store;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ChannelInsertAdapter extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // On a unique-key conflict, SQLite deletes the old row and inserts this one, so the stored
        // favoriteAt and watchedAt are replaced by the values the object carries.
        return "INSERT OR REPLACE INTO `iptv_channels` (`id`,`source_id`,`name`,`url`,`tvgId`,`tvgName`,`logo`,`group`,`position`,`headersJson`,`favoriteAt`,`watchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Indices 1 to 12 follow the column order in createQuery; changing the order on one side
        // requires the same change on the other.
        IptvChannel iptvChannel = (IptvChannel) obj;
        String str = iptvChannel.getId();
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, str);
        }
        String str2 = iptvChannel.getSourceId();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, str2);
        }
        String str3 = iptvChannel.getName();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, str3);
        }
        String str4 = iptvChannel.getUrl();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, str4);
        }
        String str5 = iptvChannel.getTvgId();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, str5);
        }
        String str6 = iptvChannel.getTvgName();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, str6);
        }
        String str7 = iptvChannel.getLogo();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, str7);
        }
        String str8 = iptvChannel.getGroup();

        if (str8 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindText(8, str8);
        }
        // position is bound without a null check, unlike every other column.
        supportSQLiteStatement.bindLong(9, iptvChannel.getPosition());
        String str9 = iptvChannel.getHeadersJson();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindText(10, str9);
        }
        Long l = iptvChannel.getFavoriteAt();
        if (l == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindLong(11, l.longValue());
        }
        Long l2 = iptvChannel.getWatchedAt();
        if (l2 == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindLong(12, l2.longValue());
        }
    }
}
