/*
 * Writes the captured order value into order_index of the player_sources row whose id matches, on
 * the connection passed to invoke, then returns Unit.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Sets the order index of one player source.
public final class PlayerSourceOrderUpdate implements Function1 {
  public final int $order;

  public final String id;

  public PlayerSourceOrderUpdate(int $order, String id) {
    this.$order = $order;
    this.id = id;
  }

  @Override
  public final Object invoke(Object p0) {
    final SQLiteConnection _connection = (SQLiteConnection) p0;
    final String _sql = "UPDATE player_sources SET order_index = ? WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int order is widened to long for binding, so every int value, negatives included, is
      // stored unchanged.
      _stmt.bindLong(_argIndex, (long) $order);
      _argIndex = 2;
      final String _tmpId = id;
      if (_tmpId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmpId);
      }
      // No affected-row count is read. An id that matches nothing, including a null id bound as
      // NULL, finishes without error.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return Unit.INSTANCE;
  }
}
