/*
 * Binds a LibrarySectionEntity's id, name, media type, order index and two dates to the statement
 * that EntityInsertAdapter prepares from createQuery, one row per insert call.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.LibrarySectionEntity;

/**
 * Writes one LibrarySectionEntity into library_sections. Bind positions 1 to 6 must follow the column
 * list in createQuery.
 */
public final class SectionInsertAdapter extends EntityInsertAdapter {
   public final MediaLibraryDaos dao;

   public SectionInsertAdapter(MediaLibraryDaos dao) {
      super();
      this.dao = dao;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object o) {
      LibrarySectionEntity entity = (LibrarySectionEntity) o;
      String value = entity.getId();
      if(value == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, value);
      }

      value = entity.getName();
      if(value == null) {
         statement.bindNull(2);
      } else {
         statement.bindText(2, value);
      }

      value = entity.getMediaType();
      if(value == null) {
         statement.bindNull(3);
      } else {
         statement.bindText(3, value);
      }

      // order_index is bound directly as a number with no NULL branch; UpdateSectionOrder later
      // changes only this column and updated_at.
      statement.bindLong(4, entity.getOrderIndex());
      // Dates become timestamps through DateConverter.toTimestamp, and a null result binds SQL
      // NULL.
      Long millis = DateConverter.toTimestamp(entity.getCreatedAt());
      if(millis == null) {
         statement.bindNull(5);
      } else {
         statement.bindLong(5, millis);
      }

      millis = DateConverter.toTimestamp(entity.getUpdatedAt());
      if(millis == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, millis);
      }

   }

   @Override
   public final String createQuery() {
      // OR REPLACE overwrites a stored section that matches on a primary or unique key instead of
      // rejecting the insert.
      return "INSERT OR REPLACE INTO `library_sections` (`id`,`name`,`media_type`,`order_index`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?)";
   }
}
