/*
 * Returns the single app-wide MediaLibraryDatabase. On the first request it builds the database
 * with Room, registering every migration from version 1 through 11, and stores the result in
 * MediaLibraryDatabase.instance.
 */
package app.database

import android.content.Context
import androidx.room.Room
import com.melrelio.app.data.database.MediaLibraryDatabase

class MediaLibraryDatabaseProvider {
    fun getDatabase(context: Context): MediaLibraryDatabase {
        // Reuse the shared instance if one exists; otherwise build it under a lock shared by all providers.
        return MediaLibraryDatabase.instance ?: synchronized(MediaLibraryDatabase::class.java) {
            // A second check under the lock: a thread that waited while another thread built the
            // database returns that instance instead of building a second one.
            MediaLibraryDatabase.instance?.let { return it }
            // The application context is used so the cached database never holds on to the
            // caller's Activity.
            val database = Room.databaseBuilder(
                context.applicationContext,
                MediaLibraryDatabase::class.java,
                "media_library_database"
            )
                .addMigrations(
                    MediaLibraryDatabase.MIGRATION_1_2,
                    MediaLibraryDatabase.MIGRATION_2_3,
                    MediaLibraryDatabase.MIGRATION_3_4,
                    MediaLibraryDatabase.MIGRATION_4_5,
                    MediaLibraryDatabase.MIGRATION_5_6,
                    MediaLibraryDatabase.MIGRATION_6_7,
                    MediaLibraryDatabase.MIGRATION_7_8,
                    MediaLibraryDatabase.MIGRATION_8_9,
                    MediaLibraryDatabase.MIGRATION_9_10,
                    MediaLibraryDatabase.MIGRATION_10_11
                )
                .build()
            MediaLibraryDatabase.instance = database
            database
        }
    }
}
