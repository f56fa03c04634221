/*
 * Adds scraped_file_count to library_scan_jobs; SQLite needs a default for a NOT NULL column added
 * this way, so every existing job starts at 0.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddScrapedFileCountMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
ALTER TABLE `library_scan_jobs`
ADD COLUMN `scraped_file_count` INTEGER NOT NULL DEFAULT 0
""".trimIndent(),
        )
    }
}
