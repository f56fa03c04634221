/*
 * Holds the database, a DateConverter and a VideoPlayProgressInsertAdapter built with this DAO. It
 * declares no query methods of its own and only supplies these objects to code that receives it.
 */
package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class ScanRecordDaoImpl {
   public final MediaLibraryDatabase_Impl database;
   public final DateConverter converters;
   public final VideoPlayProgressInsertAdapter insertAdapter;

   public ScanRecordDaoImpl(MediaLibraryDatabase_Impl database) {
      super();
      this.database = database;
      this.converters = new DateConverter();
      this.insertAdapter = new VideoPlayProgressInsertAdapter(this);
   }
}
