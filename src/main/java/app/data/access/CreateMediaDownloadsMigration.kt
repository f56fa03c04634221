/*
 * Creates media_downloads keyed by file_id, with indexes on status, source_media_id and
 * created_at. The SQL strings are not trimmed, and SQLite ignores the extra whitespace. Because of
 * IF NOT EXISTS, an older table of that name is left unchanged.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateMediaDownloadsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // source_season_index, current_bytes and total_bytes are NOT NULL with no default, so
        // every insert must give them.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `media_downloads` (
    `file_id` TEXT NOT NULL,
    `name` TEXT NOT NULL,
    `poster_url` TEXT,
    `source_type` TEXT,
    `source_media_id` TEXT,
    `source_media_name` TEXT,
    `source_season_id` TEXT,
    `source_season_index` INTEGER NOT NULL,
    `source_episode_id` TEXT,
    `url` TEXT NOT NULL,
    `headers_json` TEXT,
    `http_method` TEXT NOT NULL,
    `save_path` TEXT NOT NULL,
    `status` TEXT NOT NULL,
    `current_bytes` INTEGER NOT NULL,
    `total_bytes` INTEGER NOT NULL,
    `error_message` TEXT,
    `created_at` INTEGER NOT NULL,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`file_id`)
)""",
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_media_downloads_status` ON `media_downloads` (`status`)""",
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_media_downloads_source_media_id` ON `media_downloads` (`source_media_id`)""",
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_media_downloads_created_at` ON `media_downloads` (`created_at`)""",
        )
    }
}
