/*
 * Hands the connection it receives and the captured PlayerSource to the DAO's insert adapter, and
 * returns whatever insertAndReturnId reports as the new row's id.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.PlayerSource;

import kotlin.jvm.functions.Function1;

// Inserts a player source and returns its new row id.
public final class PlayerSourceInsertLambda implements Function1 {
  public final PlayerSourceDao this$0;

  public final PlayerSource $source;

  public PlayerSourceInsertLambda(PlayerSourceDao this$0, PlayerSource $source) {
    this.this$0 = this$0;
    this.$source = $source;
  }

  @Override
  public final Object invoke(Object p0) {
    SQLiteConnection _connection = (SQLiteConnection) p0;
    return this$0.getInsertAdapter().insertAndReturnId(_connection, $source);
  }
}
