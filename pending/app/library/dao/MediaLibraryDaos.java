package app.library.dao;

import app.data.access.DateConverter;
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class MediaLibraryDaos {
    public final DateConverter converters;
    public final MediaLibraryDatabase_Impl database;
    public final SectionInsertAdapter playerSourceDaoImpl;

    public MediaLibraryDaos(MediaLibraryDatabase_Impl database) {
        this.database = database;
        this.converters = new DateConverter();
        // Created last and given this, so database and converters are already assigned when the
        // adapter receives the object.
        this.playerSourceDaoImpl = new SectionInsertAdapter(this);
    }
}
