/*
 * Runs one of two actions chosen by kind. Kind 0 refreshes a MediaDetailActivity whenever a
 * PlaybackRecord arrives. Any other kind loads every row of player_sources through the given
 * SQLiteConnection into a list of PlayerSource and returns that list to the caller. The database
 * branch prepares exactly one statement on the connection and closes it before returning.
 */
package app.ui.compose;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.library.dao.PlayerSourceDao;
import app.media.PlaybackRecord;
import app.model.PlayerSource;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatabaseAction implements Function1 {
    /**
     * Selects the branch in invoke. For 0, target must be a MediaDetailActivity; for any other
     * kind it must be a PlayerSourceDao.
     */
    public final int kind;
    public final Object target;

    public DatabaseAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        SQLiteConnection connection;
        switch (kind) {
            case 0:
                PlaybackRecord record = (PlaybackRecord) arg;
                int stability = MediaDetailActivity.stability;
                ((MediaDetailActivity) target).refresh();
                return Unit.INSTANCE;
            default:
                connection = (SQLiteConnection) arg;
                PlayerSourceDao playerSourceDao = (PlayerSourceDao) target;
                DateConverter dateConverter = playerSourceDao.mutex;
                // Rows come back in ascending order_index, so the list order matches the stored
                // ordering. An empty table yields an empty list.
                SQLiteStatement statement = connection.prepare("SELECT * FROM player_sources ORDER BY order_index ASC");
                try {
                    // All column indices are resolved once before stepping, so each row is then
                    // read by position rather than by name.
                    int idColumn = StatementUtils.getColumnIndexOrThrow(statement, "id");
                    int nameColumn = StatementUtils.getColumnIndexOrThrow(statement, "name");
                    int typeColumn = StatementUtils.getColumnIndexOrThrow(statement, "type");
                    int authTokenColumn = StatementUtils.getColumnIndexOrThrow(statement, "auth_token");
                    int userInfoColumn = StatementUtils.getColumnIndexOrThrow(statement, "user_info");
                    int userIdColumn = StatementUtils.getColumnIndexOrThrow(statement, "user_id");
                    int connectConfigColumn = StatementUtils.getColumnIndexOrThrow(statement, "connect_config");
                    int orderIndexColumn = StatementUtils.getColumnIndexOrThrow(statement, "order_index");
                    int createAtColumn = StatementUtils.getColumnIndexOrThrow(statement, "create_at");
                    int deduplicatedDateColumn = StatementUtils.getColumnIndexOrThrow(statement, "deduplicated_date");
                    ArrayList arrayList = new ArrayList();
                    while (statement.step()) {
                        // Text columns map SQL NULL to null. order_index is read as a long and
                        // narrowed to int, so values outside int range wrap. The two timestamp
                        // columns pass null or a boxed Long to DateConverter.fromTimestamp.
                        arrayList.add(new PlayerSource(statement.isNull(idColumn) ? null : statement.getText(idColumn), statement.isNull(nameColumn) ? null : statement.getText(nameColumn), statement.isNull(typeColumn) ? null : statement.getText(typeColumn), statement.isNull(authTokenColumn) ? null : statement.getText(authTokenColumn), statement.isNull(userInfoColumn) ? null : statement.getText(userInfoColumn), statement.isNull(userIdColumn) ? null : statement.getText(userIdColumn), statement.isNull(connectConfigColumn) ? null : statement.getText(connectConfigColumn), (int) statement.getLong(orderIndexColumn), DateConverter.fromTimestamp(statement.isNull(createAtColumn) ? null : Long.valueOf(statement.getLong(createAtColumn))), DateConverter.fromTimestamp(statement.isNull(deduplicatedDateColumn) ? null : Long.valueOf(statement.getLong(deduplicatedDateColumn)))));
                    }
                    return arrayList;
                } finally {
                    // Closes the statement on every exit, including when a column lookup or a row
                    // mapping throws.
                    statement.close();
                }
        }
    }
}
