/*
 * Reads every player_sources row on the connection passed to invoke, sorted by ascending
 * order_index, and maps each into a PlayerSource appended to a new ArrayList. The enclosing DAO
 * supplies its converter. Date columns pass through DateConverter.fromTimestamp; every other
 * column except the order index is read as nullable text. An empty table gives an empty list, not
 * null, and once prepared the statement is closed in finally.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.model.PlayerSource;
import app.data.access.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Loads all player sources in their stored order.
public final class PlayerSourcesQuery implements Function1 {
  /**
   * Read at the start of invoke through getConverter, so it must be non-null.
   */
  public final PlayerSourceDao this$0;

  public PlayerSourcesQuery(PlayerSourceDao this$0) {
    this.this$0 = this$0;
  }

  @Override
  public final Object invoke(Object p0) {
    SQLiteConnection _connection = (SQLiteConnection) p0;
    DateConverter __converter = this$0.getConverter();
    // Sources that share an order_index have no defined order relative to each other. For example,
    // two rows both at 0 may come back in either order.
    final String _sql = "SELECT * FROM player_sources ORDER BY order_index ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The query binds no parameters, so column positions are resolved straight after prepare. A
      // missing column throws there.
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
      final List<PlayerSource> _result = new ArrayList<PlayerSource>();
      // Rows arrive already sorted, so the list keeps that order. For example, stored indexes 2,
      // 0, 1 produce sources in the order 0, 1, 2.
      while (_stmt.step()) {
        final PlayerSource _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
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
        // order_index is read without a null check and narrowed from the stored long to int.
        _tmpOrder = (int) (_stmt.getLong(_columnIndexOfOrder));
        final Date _tmpCreateAt;
        // The timestamp is kept as a boxed Long so a NULL column reaches
        // DateConverter.fromTimestamp as null rather than as 0.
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
        // The argument order must follow the PlayerSource constructor; the text fields are all
        // Strings, so swapping two of them still compiles.
        _item = new PlayerSource(_tmpId,_tmpName,_tmpType,_tmpAuthToken,_tmpUserInfo,_tmpUserId,_tmpConnectConfig,_tmpOrder,_tmpCreateAt,_tmpDeduplicatedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block releases the statement even when mapping a row throws partway through
      // the list.
      _stmt.close();
    }
  }
}
