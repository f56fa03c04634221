/*
 * Adds a nullable genre_json TEXT column to scraped_media; existing rows hold NULL in it until
 * written again.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddScrapedGenreJsonMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `scraped_media` ADD COLUMN `genre_json` TEXT")
    }
}
