package app.library.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

/**
 * Owns the database handle and the folder insert adapter, which keeps a back-reference to this
 * instance.
 */
public final class ScanFolderDaoImpl {
   public final MediaLibraryDatabase_Impl database;
   public final DateConverter converters;
   public final ScanFolderInsertAdapter insertAdapter;

   public ScanFolderDaoImpl(MediaLibraryDatabase_Impl database) {
      super();
      this.database = database;
      this.converters = new DateConverter();
      this.insertAdapter = new ScanFolderInsertAdapter(this);
   }
}
