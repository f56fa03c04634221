/*
 * One-argument function that does one of two jobs chosen by kind. Kind 0 handles a text context
 * menu session: it runs the action in first, then closes the session unless the
 * ToolbarActionProvider in second reports false. Any other kind runs on a SQLite connection and
 * reads every player_sources row whose type equals the string in second, ordered by order_index,
 * into a list of PlayerSource. Errors from either branch leave invoke unwrapped.
 */
package app.data.detail;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Date;

import app.model.PlayerSource;
import app.data.queries.PlayerSourceDao;
import app.data.access.DateConverter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SourceDispatchFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SourceDispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    TextContextMenuSession session = (TextContextMenuSession) input;
                    ((Function0) this.first).invoke();
                    ToolbarActionProvider provider = (ToolbarActionProvider) this.second;
                    // A missing provider counts as true, so with no provider the session is always
                    // closed after the action. The provider's result must be a Boolean or the cast
                    // fails.
                    if (provider != null ? ((Boolean) provider.invoke()).booleanValue() : true) {
                        session.close();
                    }
                    return Unit.INSTANCE;
                default:
                    SQLiteConnection connection = (SQLiteConnection) input;
                    DateConverter converter = ((PlayerSourceDao) this.first).lock;
                    // The statement is prepared outside the try, so a failure here leaves nothing
                    // to close. From binding onward, the finally block closes it whether the read
                    // ends normally or throws.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM player_sources WHERE type = ? ORDER BY order_index ASC");
                    String type = (String) this.second;
                    ArrayList arrayList;
                    try {
                        statement.bindText(1, type);
                        // Column positions are looked up by name once before stepping, so the
                        // mapping does not depend on the table's column order. A missing column
                        // throws before any row is read.
                        int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_token");
                        int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_info");
                        int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
                        int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "connect_config");
                        int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_index");
                        int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_at");
                        int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deduplicated_date");
                        // When no row matches the type, the loop never runs and an empty list is
                        // returned.
                        arrayList = new ArrayList();
                        while (statement.step()) {
                            // Each text column maps SQL NULL to a Java null rather than failing.
                            String sourceId = statement.isNull(columnIndexOrThrow) ? null : statement.getText(columnIndexOrThrow);
                            String name = statement.isNull(columnIndexOrThrow2) ? null : statement.getText(columnIndexOrThrow2);
                            String sourceType = statement.isNull(columnIndexOrThrow3) ? null : statement.getText(columnIndexOrThrow3);
                            String token = statement.isNull(columnIndexOrThrow4) ? null : statement.getText(columnIndexOrThrow4);
                            String info = statement.isNull(columnIndexOrThrow5) ? null : statement.getText(columnIndexOrThrow5);
                            String userId = statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6);
                            String config = statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7);
                            // order_index is read without a null check and narrowed from long to
                            // int, so a stored value of 4294967297 becomes 1.
                            int order = (int) statement.getLong(columnIndexOrThrow8);
                            // When a timestamp column is NULL the value stays null all the way to
                            // the converter, so converting it is left to
                            // DateConverter.fromTimestamp.
                            Long createAtValue = statement.isNull(columnIndexOrThrow9) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow9));
                            Date createAt = DateConverter.fromTimestamp(createAtValue);
                            Long dedupValue = statement.isNull(columnIndexOrThrow10) ? null : Long.valueOf(statement.getLong(columnIndexOrThrow10));
                            Date dedup = DateConverter.fromTimestamp(dedupValue);
                            arrayList.add(new PlayerSource(sourceId, name, sourceType, token, info, userId, config, order, createAt, dedup));
                        }
                    } finally {
                        statement.close();
                    }
                    return arrayList;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only lets the compiler treat this
            // branch as ending, and the original throwable propagates as is.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass through without the
        // compiler demanding a throws clause on invoke.
        throw (T) thrown;
    }
}
