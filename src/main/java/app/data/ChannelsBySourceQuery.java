/*
 * Reads every iptv_channels row for one source_id, ordered by position, and maps each row to an
 * IptvChannel. It runs as a Function1 over an open SQLiteConnection: prepare the statement, bind
 * the id, look up column indexes by name, then step through rows, turning SQL NULL into null. The
 * statement is closed in a finally block whether reading succeeds or throws.
 */
package app.data;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import app.data.store.IptvChannel;

public final class ChannelsBySourceQuery implements Function1 {
   /**
    * Value bound to the single placeholder in the query.
    */
   public final String sourceId;

   @Override
   public final Object invoke(Object connection) {
      SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT * FROM iptv_channels WHERE source_id = ? ORDER BY position");
      String sourceId = this.sourceId;
      ArrayList list;
      try {
         // A null id binds NULL, and source_id = NULL is never true in SQL, so the result is an
         // empty list.
         if (sourceId == null) {
            statement.bindNull(1);
         } else {
            statement.bindText(1, sourceId);
         }
         // Indexes are resolved once by column name before stepping, so a renamed or missing
         // column throws here, before any row is read, and the column order of SELECT * does not
         // matter.
         int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int sourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_id");
         int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
         int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
         int tvgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvgId");
         int tvgNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tvgName");
         int logoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo");
         int groupIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group");
         int positionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "position");
         int headersJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "headersJson");
         int favoriteAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favoriteAt");
         int watchedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "watchedAt");
         // The list is only returned after the loop finishes; an exception from any step
         // propagates instead of yielding a partial list.
         list = new ArrayList<>();
         // Each step() advances one row and returns false after the last; with no matching rows
         // the loop never runs and the empty list is returned.
         while (statement.step()) {
            String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
            String channelSourceId = statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex);
            String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
            String url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
            String tvgId = statement.isNull(tvgIdIndex) ? null : statement.getText(tvgIdIndex);
            String tvgName = statement.isNull(tvgNameIndex) ? null : statement.getText(tvgNameIndex);
            String logo = statement.isNull(logoIndex) ? null : statement.getText(logoIndex);
            String group = statement.isNull(groupIndex) ? null : statement.getText(groupIndex);
            // Position is read with no null check, as a long cast to int, so values beyond int
            // range wrap.
            int position = (int) statement.getLong(positionIndex);
            String headersJson = statement.isNull(headersJsonIndex) ? null : statement.getText(headersJsonIndex);
            // Timestamps keep SQL NULL as a null Long instead of turning it into 0.
            Long favoriteAt = statement.isNull(favoriteAtIndex) ? null : Long.valueOf(statement.getLong(favoriteAtIndex));
            Long watchedAt = statement.isNull(watchedAtIndex) ? null : Long.valueOf(statement.getLong(watchedAtIndex));
            // The argument order must match the IptvChannel constructor's parameters.
            list.add(new IptvChannel(id, channelSourceId, name, url, tvgId, tvgName, logo, group, position, headersJson, favoriteAt, watchedAt));
         }
      } finally {
         statement.close();
      }
      return list;
   }

   public ChannelsBySourceQuery(String sourceId) {
      this.sourceId = sourceId;
   }
}
