/*
 * Loads every player source of one type, in ascending order_index, as a list of PlayerSource
 * objects on a given SQLiteConnection. It binds the type and looks up each column's position by
 * name once before reading rows. It then steps through the result and builds one PlayerSource per
 * row, turning NULL columns into null and the two timestamp columns into Dates through
 * DateConverter.fromTimestamp. The statement is closed in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.PlayerSource;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class PlayerSourcesByTypeQuery implements Function1 {
    public final app.data.dao.PlayerSourceDao dao;
    public final String type;

    public PlayerSourcesByTypeQuery(app.data.dao.PlayerSourceDao dao, String type) {
        this.dao = dao;
        this.type = type;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        DateConverter dateConverter = this.dao.getConverter();
        String queryText = this.type;
        String sql = "SELECT * FROM player_sources WHERE type = ? ORDER BY order_index ASC";
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindText(1, queryText);
            // SELECT * leaves column order to the table, so positions are resolved by name. They
            // are fetched once because they do not change between rows.
            int idIndex = StatementUtils.getColumnIndexOrThrow(stmt, "id");
            int nameIndex = StatementUtils.getColumnIndexOrThrow(stmt, "name");
            int typeIndex = StatementUtils.getColumnIndexOrThrow(stmt, "type");
            int authTokenIndex = StatementUtils.getColumnIndexOrThrow(stmt, "auth_token");
            int userInfoIndex = StatementUtils.getColumnIndexOrThrow(stmt, "user_info");
            int userIdIndex = StatementUtils.getColumnIndexOrThrow(stmt, "user_id");
            int connectConfigIndex = StatementUtils.getColumnIndexOrThrow(stmt, "connect_config");
            int orderIndexIndex = StatementUtils.getColumnIndexOrThrow(stmt, "order_index");
            int createAtIndex = StatementUtils.getColumnIndexOrThrow(stmt, "create_at");
            int deduplicatedDateIndex = StatementUtils.getColumnIndexOrThrow(stmt, "deduplicated_date");
            // The list stays empty, and is still returned, when no row has this type.
            ArrayList list = new ArrayList();
            while (stmt.step()) {
                String id = stmt.isNull(idIndex) ? null : stmt.getText(idIndex);
                String name = stmt.isNull(nameIndex) ? null : stmt.getText(nameIndex);
                String type = stmt.isNull(typeIndex) ? null : stmt.getText(typeIndex);
                String authToken = stmt.isNull(authTokenIndex) ? null : stmt.getText(authTokenIndex);
                String userInfo = stmt.isNull(userInfoIndex) ? null : stmt.getText(userInfoIndex);
                String userId = stmt.isNull(userIdIndex) ? null : stmt.getText(userIdIndex);
                String connectConfig = stmt.isNull(connectConfigIndex) ? null : stmt.getText(connectConfigIndex);
                // order_index is read without a null check and narrowed from long to int to match
                // the constructor.
                int orderIndex = (int) stmt.getLong(orderIndexIndex);
                // A NULL timestamp becomes a null Long before conversion, so fromTimestamp
                // receives null rather than 0.
                Long createAtMillis = stmt.isNull(createAtIndex) ? null : Long.valueOf(stmt.getLong(createAtIndex));
                Date date = DateConverter.fromTimestamp(createAtMillis);
                Long deduplicatedMillis = stmt.isNull(deduplicatedDateIndex) ? null : Long.valueOf(stmt.getLong(deduplicatedDateIndex));
                Date otherDate = DateConverter.fromTimestamp(deduplicatedMillis);
                // Constructor arguments follow the insert adapter's column order: id, name, type,
                // auth_token, user_info, user_id, connect_config, order_index, create_at,
                // deduplicated_date.
                list.add(new PlayerSource(id, name, type, authToken, userInfo, userId, connectConfig, orderIndex, date, otherDate));
            }
            return list;
        } finally {
            stmt.close();
        }
    }
}
