/*
 * Carries two unrelated one-argument operations chosen by branch. Branch 0 runs a captured action
 * for a text context menu session, then closes the session unless a ToolbarAction check says not
 * to. Any other branch runs a query on a SQLite connection that loads every player_sources row of
 * one type, sorted by order_index, into PlayerSource objects. Both paths rethrow any throwable
 * unchanged through sneakyThrow, so checked failures escape without wrapping.
 */
package app.ui;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.access.DateConverter;
import app.model.PlayerSource;
import app.data.sql.ChannelStore;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class QueryExecutor implements Function1 {
    public final int branch;
    public final Object target;
    public final Object extra;

    public QueryExecutor(int branch, Object target, Object extra) {
        this.branch = branch;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.branch) {
                case 0:
                    TextContextMenuSession session = (TextContextMenuSession) value;
                    ((Function0) target).invoke();
                    ToolbarAction closeCheck = (ToolbarAction) extra;
                    // A null check closes the session by default; a ToolbarAction that returns
                    // false keeps it open.
                    if (closeCheck != null ? ((Boolean) closeCheck.invoke()).booleanValue() : true) {
                        session.close();
                    }
                    return Unit.INSTANCE;
                default:
                    SQLiteConnection connection = (SQLiteConnection) value;
                    DateConverter converter = ((ChannelStore) target).dateConverter;
                    // Each call prepares a new statement on the connection it is given.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM player_sources WHERE type = ? ORDER BY order_index ASC");
                    String type = (String) extra;
                    ArrayList list;
                    try {
                        // Binds the type to the single placeholder; SQLite parameter indexes start
                        // at 1.
                        statement.bindText(1, type);
                        // Column positions are resolved once before stepping, so a missing column
                        // throws here rather than on every row.
                        int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int columnIndexOrThrow1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_token");
                        int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_info");
                        int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
                        int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "connect_config");
                        int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_index");
                        int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_at");
                        int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deduplicated_date");
                        list = new ArrayList<>();
                        // Each step advances one row; a type with no rows leaves the list empty
                        // rather than null.
                        while (statement.step()) {
                            // Text columns map SQL NULL to Java null rather than an empty string,
                            // so PlayerSource fields may be null.
                            String id = statement.isNull(columnIndexOrThrow) ? null : statement.getText(columnIndexOrThrow);
                            String name = statement.isNull(columnIndexOrThrow1) ? null : statement.getText(columnIndexOrThrow1);
                            String itemType = statement.isNull(columnIndexOrThrow2) ? null : statement.getText(columnIndexOrThrow2);
                            String authToken = statement.isNull(columnIndexOrThrow3) ? null : statement.getText(columnIndexOrThrow3);
                            String userInfo = statement.isNull(columnIndexOrThrow4) ? null : statement.getText(columnIndexOrThrow4);
                            String userId = statement.isNull(columnIndexOrThrow5) ? null : statement.getText(columnIndexOrThrow5);
                            String connectConfig = statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6);
                            // The int cast keeps only the low 32 bits, so a stored 4294967297
                            // becomes 1.
                            int orderIndex = (int) statement.getLong(columnIndexOrThrow7);
                            // Timestamps are boxed only when present, so a NULL column reaches
                            // DateConverter.fromTimestamp as null.
                            Date createAt = DateConverter.fromTimestamp(statement.isNull(columnIndexOrThrow8) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow8)));
                            Date deduplicatedDate = DateConverter.fromTimestamp(statement.isNull(columnIndexOrThrow9) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow9)));
                            list.add(new PlayerSource(id, name, itemType, authToken, userInfo, userId, connectConfig, orderIndex, createAt, deduplicatedDate));
                        }
                    } finally {
                        // Closing in finally releases the statement even when a column lookup or a
                        // row read throws.
                        statement.close();
                    }
                    return list;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
