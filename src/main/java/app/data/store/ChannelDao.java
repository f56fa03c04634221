/*
 * Holds the Room database and one channel insert adapter; InsertChannelsAction reaches the adapter
 * through this object to write channel lists.
 */
package app.data.store;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

public final class ChannelDao {
    public final MediaLibraryDatabase_Impl database;
    public final ChannelInsertAdapter insertAdapter;

    public ChannelDao(MediaLibraryDatabase_Impl mediaLibraryDatabase_Impl) {
        this.database = mediaLibraryDatabase_Impl;
        this.insertAdapter = new ChannelInsertAdapter();
    }
}
