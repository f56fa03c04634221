/*
 * Hands out one shared Room database for the media library, stored under the name
 * "media_library_database". The first caller builds it with the full chain of registered schema
 * migrations and keeps it in MediaLibraryDatabase.instance. Later callers get that same object
 * back.
 */
package app.data.access

import android.content.Context
import androidx.room.Room
import com.melrelio.app.data.database.MediaLibraryDatabase

class MediaLibraryDatabaseProvider {
    fun getDatabase(context: Context): MediaLibraryDatabase {
        // The lock-free read is the fast path. The second check inside the lock stops two threads
        // that both saw null from building two databases.
        return MediaLibraryDatabase.instance ?: synchronized(MediaLibraryDatabase::class.java) {
            // Using the application context keeps the shared database from holding onto a
            // short-lived context. Room runs the listed migrations in sequence from the stored
            // version, so a version 3 file applies 3_4 then each later step.
            MediaLibraryDatabase.instance ?: Room.databaseBuilder(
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
                .also { MediaLibraryDatabase.instance = it }
        }
    }
}
