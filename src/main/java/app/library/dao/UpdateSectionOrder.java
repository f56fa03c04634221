/*
 * Sets one section's order_index and updated_at with a single UPDATE matched on id. The caller
 * supplies the SQLiteConnection, and the statement is closed in finally even if binding or
 * stepping throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.data.access.DateConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateSectionOrder implements Function1 {
   public final MediaLibraryDaos dao;
   public final int orderIndex;
   public final Date updatedAt;
   public final String sectionId;

   public UpdateSectionOrder(MediaLibraryDaos dao, int orderIndex, Date updatedAt, String sectionId) {
      super();
      this.dao = dao;
      this.orderIndex = orderIndex;
      this.updatedAt = updatedAt;
      this.sectionId = sectionId;
   }

   @Override
   public final Object invoke(Object o) {
      SQLiteConnection connection = (SQLiteConnection) o;
      SQLiteStatement statement = connection.prepare("UPDATE library_sections SET order_index = ?, updated_at = ? WHERE id = ?");
      try {
         // Bind positions follow the SQL: 1 is order_index, 2 is updated_at and 3 is the id in the
         // WHERE clause.
         statement.bindLong(1, this.orderIndex);
         Long updatedAtMillis = DateConverter.toTimestamp(this.updatedAt);
         if(updatedAtMillis == null) {
            statement.bindNull(2);
         } else {
            statement.bindLong(2, updatedAtMillis);
         }

         // A null sectionId binds NULL, and id = NULL matches no row, so nothing is updated.
         if(this.sectionId == null) {
            statement.bindNull(3);
         } else {
            statement.bindText(3, this.sectionId);
         }

         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }
}
