/*
 * Creates the three library scan tables and a TMDB TV cache in one migrate call, each table
 * followed by its indexes. Jobs, folder records and file records are linked only by shared job_id
 * and section_id text values, because no foreign keys are declared. The IF NOT EXISTS guards keep
 * any existing table of the same name as it is. Room's schema check after migrating then decides
 * whether that table matches the entities.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateLibraryScanTablesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Booleans such as force_full_scan are stored as INTEGER. Counters like retry_count and
        // discovered_files are NOT NULL with no default, so every insert must supply them.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_scan_jobs` (
    `job_id` TEXT NOT NULL,
    `section_id` TEXT NOT NULL,
    `section_name` TEXT NOT NULL,
    `media_type` TEXT NOT NULL,
    `status` TEXT NOT NULL,
    `trigger_source` TEXT NOT NULL,
    `scan_mode` TEXT NOT NULL,
    `force_full_scan` INTEGER NOT NULL,
    `retry_count` INTEGER NOT NULL,
    `retry_limit` INTEGER NOT NULL,
    `discovered_files` INTEGER NOT NULL,
    `recognized_files` INTEGER NOT NULL,
    `scraped_medias` INTEGER NOT NULL,
    `scraped_episodes` INTEGER NOT NULL,
    `current_folder_name` TEXT,
    `last_error` TEXT,
    `start_folder_id` TEXT,
    `start_folder_path` TEXT,
    `start_folder_source_type` TEXT,
    `start_folder_source_id` TEXT,
    `created_at` INTEGER NOT NULL,
    `updated_at` INTEGER NOT NULL,
    `started_at` INTEGER,
    `finished_at` INTEGER,
    PRIMARY KEY(`job_id`)
)
""".trimIndent(),
        )
        // Index names follow Room's index_<table>_<columns> pattern, which Room expects when it
        // validates the schema against the entity.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_section_id` ON `library_scan_jobs` (`section_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_status` ON `library_scan_jobs` (`status`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_updated_at` ON `library_scan_jobs` (`updated_at`)")

        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_scan_folders` (
    `record_id` TEXT NOT NULL,
    `job_id` TEXT NOT NULL,
    `folder_id` TEXT NOT NULL,
    `folder_path` TEXT NOT NULL,
    `source_type` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `parent_folder_id` TEXT,
    `depth` INTEGER NOT NULL,
    `status` TEXT NOT NULL,
    `last_error` TEXT,
    `enqueued_at` INTEGER NOT NULL,
    `updated_at` INTEGER NOT NULL,
    `completed_at` INTEGER,
    PRIMARY KEY(`record_id`)
)
""".trimIndent(),
        )
        // The same folder_id can be enqueued only once per job_id, so a second insert of it in
        // that job hits a constraint conflict.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_folder_id` ON `library_scan_folders` (`job_id`, `folder_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_status` ON `library_scan_folders` (`job_id`, `status`)")

        // File records are not tied to one job: last_job_id is nullable, and the row's identity is
        // section, source and file. season_num and episode_num are NOT NULL with no default.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `library_scan_files` (
    `record_id` TEXT NOT NULL,
    `last_job_id` TEXT,
    `section_id` TEXT NOT NULL,
    `source_id` TEXT NOT NULL,
    `file_id` TEXT NOT NULL,
    `file_path` TEXT NOT NULL,
    `file_name` TEXT NOT NULL,
    `status` TEXT NOT NULL,
    `recognized_name` TEXT,
    `recognized_year` TEXT,
    `season_num` INTEGER NOT NULL,
    `episode_num` INTEGER NOT NULL,
    `recognition_method` TEXT,
    `tmdb_id` TEXT,
    `last_error` TEXT,
    `scrape_fail_count` INTEGER NOT NULL,
    `discovered_at` INTEGER NOT NULL,
    `recognized_at` INTEGER,
    `updated_at` INTEGER NOT NULL,
    `scraped_at` INTEGER,
    PRIMARY KEY(`record_id`)
)
""".trimIndent(),
        )
        // Example: file F from source S in section A has exactly one row, and the same F in
        // section B gets a second row because section_id differs.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_files_section_id_source_id_file_id` ON `library_scan_files` (`section_id`, `source_id`, `file_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_last_job_id` ON `library_scan_files` (`last_job_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_status` ON `library_scan_files` (`status`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_section_id_updated_at` ON `library_scan_files` (`section_id`, `updated_at`)")

        // Cache rows are keyed by lookup_key. tmdb_id, detail_json and season_episodes_json are
        // all nullable, so a row can exist with none of them filled.
        database.execSQL(
            """
CREATE TABLE IF NOT EXISTS `tmdb_tv_cache` (
    `lookup_key` TEXT NOT NULL,
    `tmdb_id` TEXT,
    `detail_json` TEXT,
    `season_episodes_json` TEXT,
    `last_job_id` TEXT,
    `updated_at` INTEGER NOT NULL,
    PRIMARY KEY(`lookup_key`)
)
""".trimIndent(),
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_tmdb_id` ON `tmdb_tv_cache` (`tmdb_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_updated_at` ON `tmdb_tv_cache` (`updated_at`)")
    }
}
