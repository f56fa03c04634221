/*
 * Looks up player_sources by the captured id on the connection passed to invoke and reads the
 * first matching row into a PlayerSource. It returns null when none matches. The enclosing
 * PlayerSourceDao is asked for its converter through getConverter. Both timestamp columns go
 * through DateConverter.fromTimestamp, the order index is read as a number, and the remaining
 * columns as nullable text. The prepared statement lives only for this call.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.model.PlayerSource;
import app.data.access.DateConverter;

import java.util.Date;

import kotlin.jvm.functions.Function1;

// Loads a single player source by id, or null when there is none.
public final class PlayerSourceByIdQuery implements Function1 {
  /**
   * Dereferenced at the start of invoke through getConverter, so it must be non-null.
   */
  public final PlayerSourceDao this$0;

  public final String id;

  public PlayerSourceByIdQuery(PlayerSourceDao this$0, String id) {
    this.this$0 = this$0;
    this.id = id;
  }

  @Override
  public final Object invoke(Object p0) {
    SQLiteConnection _connection = (SQLiteConnection) p0;
    DateConverter __converter = this$0.getConverter();
    // There is no LIMIT, but only the first step is consumed. Any further rows with the same id
    // are left unread when the statement closes.
    final String _sql = "SELECT * FROM player_sources WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final String _tmpId = id;
      // A null id is bound as NULL, which equals nothing in SQL, so the lookup then returns null.
      if (_tmpId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, _tmpId);
      }
      // Each lookup throws if its column is absent from player_sources, before any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int _columnIndexOfAuthToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auth_token");
      final int _columnIndexOfUserInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_info");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfConnectConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connect_config");
      final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_index");
      final int _columnIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
      final int _columnIndexOfDeduplicatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deduplicated_date");
      final PlayerSource _result;
      if (_stmt.step()) {
        final String _tmpId_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _stmt.getText(_columnIndexOfId);
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpType;
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _stmt.getText(_columnIndexOfType);
        }
        final String _tmpAuthToken;
        if (_stmt.isNull(_columnIndexOfAuthToken)) {
          _tmpAuthToken = null;
        } else {
          _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken);
        }
        final String _tmpUserInfo;
        if (_stmt.isNull(_columnIndexOfUserInfo)) {
          _tmpUserInfo = null;
        } else {
          _tmpUserInfo = _stmt.getText(_columnIndexOfUserInfo);
        }
        final String _tmpUserId;
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _stmt.getText(_columnIndexOfUserId);
        }
        final String _tmpConnectConfig;
        if (_stmt.isNull(_columnIndexOfConnectConfig)) {
          _tmpConnectConfig = null;
        } else {
          _tmpConnectConfig = _stmt.getText(_columnIndexOfConnectConfig);
        }
        final int _tmpOrder;
        // order_index is read without a null check, and the stored 64-bit value is narrowed to
        // int.
        _tmpOrder = (int) (_stmt.getLong(_columnIndexOfOrder));
        final Date _tmpCreateAt;
        // Boxing into Long lets a NULL create_at reach DateConverter.fromTimestamp as null instead
        // of 0; deduplicated_date below is handled the same way.
        final Long _tmp;
        if (_stmt.isNull(_columnIndexOfCreateAt)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getLong(_columnIndexOfCreateAt);
        }
        _tmpCreateAt = DateConverter.fromTimestamp(_tmp);
        final Date _tmpDeduplicatedDate;
        final Long _tmp_1;
        if (_stmt.isNull(_columnIndexOfDeduplicatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfDeduplicatedDate);
        }
        _tmpDeduplicatedDate = DateConverter.fromTimestamp(_tmp_1);
        _result = new PlayerSource(_tmpId_1,_tmpName,_tmpType,_tmpAuthToken,_tmpUserInfo,_tmpUserId,_tmpConnectConfig,_tmpOrder,_tmpCreateAt,_tmpDeduplicatedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block closes the statement whether a source, null, or an exception leaves the
      // method.
      _stmt.close();
    }
  }
}
