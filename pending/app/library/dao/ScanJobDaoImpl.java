package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * Owns the database handle and the job insert adapter, which points back to this instance.
 */
public final class ScanJobDaoImpl {
   public final MediaLibraryDatabase_Impl database;
   public final DateConverter converters;
   public final ScanJobInsertAdapter insertAdapter;

   public ScanJobDaoImpl(MediaLibraryDatabase_Impl database) {
      super();
      this.database = database;
      this.converters = new DateConverter();
      this.insertAdapter = new ScanJobInsertAdapter(this);
   }
}
