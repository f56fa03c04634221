/*
 * Rebuilds the library schema around sections. It drops scraped_episodes, scraped_media,
 * library_folders and library_sections, then recreates library_sections and the other three with a
 * section_id column and new indexes. All rows in those four tables are lost, and the library_scan
 * tables are not touched. Dropping first matters: the CREATE TABLE IF NOT EXISTS statements would
 * otherwise keep the old tables without section_id, and the section_id indexes would then fail.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RebuildLibrarySectionsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping a table also drops its indexes, so old ones such as the source-scoped unique
        // index on scraped_media go away here.
        database.execSQL("DROP TABLE IF EXISTS `scraped_episodes`")
        database.execSQL("DROP TABLE IF EXISTS `scraped_media`")
        database.execSQL("DROP TABLE IF EXISTS `library_folders`")
        database.execSQL("DROP TABLE IF EXISTS `library_sections`")

        // order_index is NOT NULL with no default, so each section insert must set its position.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_sections` (
    `id` TEXT NOT NULL,
    `name` TEXT NOT NULL,
    `media_type` TEXT NOT NULL,
    `order_index` INTEGER NOT NULL,
    `created_at` INTEGER NOT NULL,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)
""".trimIndent(),
        )

        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_folders` (
    `id` TEXT NOT NULL,
    `section_id` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `source_type` TEXT NOT NULL,
    `folder_id` TEXT NOT NULL,
    `folder_name` TEXT NOT NULL,
    `folder_path` TEXT NOT NULL,
    `enabled` INTEGER NOT NULL,
    `last_scan_at` INTEGER,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)
""".trimIndent(),
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_folders_section_id` ON `library_folders` (`section_id`)")
        // Neither unique index includes section_id, so a given folder of a source can belong to
        // only one section; adding it to a second section conflicts.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_folders_source_id_folder_id` ON `library_folders` (`source_id`, `folder_id`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_folders_source_id_folder_path` ON `library_folders` (`source_id`, `folder_path`)")

        // The recreated scraped_media has no actor_json or genre_json columns; those exist only if
        // their ALTER migrations run after this one.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `scraped_media` (
    `id` TEXT NOT NULL,
    `section_id` TEXT NOT NULL,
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
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_source_id_folder_path` ON `scraped_media` (`source_id`, `folder_path`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_section_id` ON `scraped_media` (`section_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_tmdb_id_media_type` ON `scraped_media` (`tmdb_id`, `media_type`)")
        // Uniqueness moves from source to section: tmdb_id 100 as a movie can now appear once per
        // section, and two sources in one section holding the same title collide.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_media_section_id_tmdb_id_media_type` ON `scraped_media` (`section_id`, `tmdb_id`, `media_type`)")

        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `scraped_episodes` (
    `id` TEXT NOT NULL,
    `section_id` TEXT NOT NULL,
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
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_section_id` ON `scraped_episodes` (`section_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_media_id` ON `scraped_episodes` (`media_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_source_id_folder_path` ON `scraped_episodes` (`source_id`, `folder_path`)")
        // Episode uniqueness stays keyed by media_id without section_id, because media_id is the
        // primary key of a single scraped_media row.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_episodes_media_id_season_number_episode_number` ON `scraped_episodes` (`media_id`, `season_number`, `episode_number`)")
    }
}
