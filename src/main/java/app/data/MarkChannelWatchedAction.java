/*
 * Stores watchedAt on the iptv_channels row whose id matches channelId, as one UPDATE run on the
 * given SQLiteConnection, closing the statement in finally.
 */
package app.data;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MarkChannelWatchedAction implements Function1 {
   public final long watchedAt;
   public final String channelId;

   @Override
   public final Object invoke(Object connection) {
      SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE iptv_channels SET watchedAt = ? WHERE id = ?");

      try {
         long watchedAt = this.watchedAt;
         String channelId = this.channelId;
         // Bind indexes are 1-based and follow the placeholder order: watchedAt first, id second.
         statement.bindLong(1, watchedAt);
         // A null id binds NULL, which matches no row, so nothing is updated.
         if (channelId == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, channelId);
         }
         // One step runs the UPDATE; the changed-row count is not read, so an unknown id passes
         // silently.
         statement.step();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   public MarkChannelWatchedAction(String channelId, long watchedAt) {
      this.watchedAt = watchedAt;
      this.channelId = channelId;
   }
}
