/*
 * Inserts one LibrarySectionEntity when run with an SQLiteConnection by handing it to the
 * insertAdapter held by MediaLibraryDaos, which owns the statement and its bindings. It returns
 * Unit because Function1 must return a value.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.LibrarySectionEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionInsertAction implements Function1 {
   public final MediaLibraryDaos dao;
   public final LibrarySectionEntity entity;

   public SectionInsertAction(MediaLibraryDaos dao, LibrarySectionEntity entity) {
      super();
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public final Object invoke(Object o) {
      SQLiteConnection connection = (SQLiteConnection) o;
      this.dao.insertAdapter.insert(connection, this.entity);
      return Unit.INSTANCE;
   }
}
