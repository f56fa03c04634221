/*
 * Inserts one LibraryScanJobEntity when run with an SQLiteConnection. It hands the entity to the
 * DAO's ScanJobInsertAdapter, so the INSERT OR REPLACE SQL and its bindings live in one place. It
 * returns Unit because Function1 must return a value.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.LibraryScanJobEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanJobInsertAction implements Function1 {
   public final ScanJobDaoImpl dao;
   public final LibraryScanJobEntity entity;

   public ScanJobInsertAction(ScanJobDaoImpl dao, LibraryScanJobEntity entity) {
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
