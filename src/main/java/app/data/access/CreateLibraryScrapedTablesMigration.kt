/*
 * Creates library_folders, scraped_media and scraped_episodes in that order inside one migrate
 * call, each followed by its indexes. Folders and scraped rows are tied only by matching source_id
 * and folder_path text, and episodes point to media through media_id. Because no foreign keys are
 * declared, the schema itself never cascades deletes.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateLibraryScrapedTablesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // enabled is a 0/1 INTEGER, and last_scan_at stays NULL until a scan timestamp is written.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_folders` (
    `id` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `source_type` TEXT NOT NULL,
    `folder_name` TEXT NOT NULL,
    `folder_path` TEXT NOT NULL,
    `enabled` INTEGER NOT NULL,
    `last_scan_at` INTEGER,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)
""".trimIndent(),
        )
        // A source can list a given folder_path only once; a second insert of the same pair
        // conflicts.
        database.execSQL(
            """
CREATE UNIQUE INDEX IF NOT EXISTS `index_library_folders_source_id_folder_path`
ON `library_folders` (`source_id`, `folder_path`)
""".trimIndent(),
        )
        database.execSQL(
            """
CREATE INDEX IF NOT EXISTS `index_library_folders_source_id`
ON `library_folders` (`source_id`)
""".trimIndent(),
        )

        // vote_average is a NOT NULL REAL, and season_count and episode_count are NOT NULL
        // integers with no default, so every insert must give them.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `scraped_media` (
    `id` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `source_type` TEXT NOT NULL,
    `folder_path` TEXT NOT NULL,
    `tmdb_id` TEXT NOT NULL,
    `media_type` TEXT NOT NULL,
    `title` TEXT NOT NULL,
    `original_title` TEXT,
    `overview` TEXT,
    `poster_path` TEXT,
    `backdrop_path` TEXT,
    `release_date` TEXT,
    `release_year` INTEGER,
    `vote_average` REAL NOT NULL,
    `matched_file_id` TEXT,
    `matched_file_path` TEXT,
    `matched_file_name` TEXT,
    `season_count` INTEGER NOT NULL,
    `episode_count` INTEGER NOT NULL,
    `created_at` INTEGER NOT NULL,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)
""".trimIndent(),
        )
        database.execSQL(
            """
CREATE INDEX IF NOT EXISTS `index_scraped_media_source_id_folder_path`
ON `scraped_media` (`source_id`, `folder_path`)
""".trimIndent(),
        )
        database.execSQL(
            """
CREATE INDEX IF NOT EXISTS `index_scraped_media_tmdb_id_media_type`
ON `scraped_media` (`tmdb_id`, `media_type`)
""".trimIndent(),
        )
        // Example: tmdb_id 100 as a movie and tmdb_id 100 as a tv show can both exist for one
        // source because media_type differs. A second movie row with 100 from that source
        // conflicts.
        database.execSQL(
            """
CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_media_source_id_tmdb_id_media_type`
ON `scraped_media` (`source_id`, `tmdb_id`, `media_type`)
""".trimIndent(),
        )

        // Episode rows carry their own source_id and folder_path columns, so the index below can
        // find episodes by folder without joining scraped_media.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `scraped_episodes` (
    `id` TEXT NOT NULL,
    `media_id` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `source_type` TEXT NOT NULL,
    `folder_path` TEXT NOT NULL,
    `tmdb_id` TEXT NOT NULL,
    `season_number` INTEGER NOT NULL,
    `episode_number` INTEGER NOT NULL,
    `title` TEXT NOT NULL,
    `overview` TEXT,
    `still_path` TEXT,
    `air_date` TEXT,
    `matched_file_id` TEXT,
    `matched_file_path` TEXT,
    `matched_file_name` TEXT,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)
""".trimIndent(),
        )
        database.execSQL(
            """
CREATE INDEX IF NOT EXISTS `index_scraped_episodes_media_id`
ON `scraped_episodes` (`media_id`)
""".trimIndent(),
        )
        database.execSQL(
            """
CREATE INDEX IF NOT EXISTS `index_scraped_episodes_source_id_folder_path`
ON `scraped_episodes` (`source_id`, `folder_path`)
""".trimIndent(),
        )
        // Only one row fits each (media_id, season, episode): season 1 episode 3 of a media id can
        // be stored once, so scraping it again must update or replace that row, not add one.
        database.execSQL(
            """
CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_episodes_media_id_season_number_episode_number`
ON `scraped_episodes` (`media_id`, `season_number`, `episode_number`)
""".trimIndent(),
        )
    }
}
