/*
 * Keeps the database implementation it is given and builds its own MediaLibraryAdapter when
 * constructed.
 */
package app.data.dao;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class MediaLibraryDao {
    public final MediaLibraryDatabase_Impl database;
    public final MediaLibraryAdapter adapter;

    public MediaLibraryDao(MediaLibraryDatabase_Impl database) {
        this.database = database;
        adapter = new MediaLibraryAdapter();
    }
}
