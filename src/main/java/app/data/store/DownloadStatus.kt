/*
 * Groups a base type for download states with shared helpers. The helpers hold one lazily built
 * Room database, delete and measure files on disk recursively, and build a WorkGenerationalId from
 * a WorkSpec.
 */
package app.data.store

import android.content.Context
import androidx.room.Room
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import com.ketch.internal.database.DownloadDatabase
import java.io.File

internal abstract class DownloadStatus {
    /**
     * Counts as active only for ConnectingPhase and Checking instances; subclasses may override
     * this.
     */
    open val isActive: Boolean get() = this is ConnectingPhase || this is Checking

    internal companion object {
        @Volatile
        private var instance: DownloadDatabase? = null

        /**
         * Double-checked locking on the volatile field means concurrent first callers build a
         * single database. Destructive fallback drops the stored data when the schema changes
         * without a migration.
         */
        fun getInstance(context: Context): DownloadDatabase = instance ?: synchronized(DownloadDatabase::class.java) {
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                DownloadDatabase::class.java,
                "zennonex_downloader"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }


        /**
         * Deletes children first, because a non-empty directory cannot be deleted; delete failures
         * are ignored.
         */
        fun deleteRecursively(file: File?) {
            if (file == null || !file.exists()) return
            if (file.isDirectory) {
                file.listFiles()?.forEach { deleteRecursively(it) }
            }
            file.delete()
        }

        /**
         * Returns 0 for null or missing paths, and also for a plain file, because listFiles yields
         * null there.
         */
        fun directorySize(dir: File?): Long {
            if (dir == null || !dir.exists()) return 0L
            var size = 0L
            dir.listFiles()?.forEach { f ->
                size += if (f.isDirectory) directorySize(f) else f.length()
            }
            return size
        }

        fun WorkSpec.generationalId() = WorkGenerationalId(id, generation)
    }
}
