/*
 * Creates the library-scanning schema in one Room migration: a jobs table, a per-job folder queue,
 * a per-section file table and a TV lookup cache, each followed by its indexes. Every statement
 * uses IF NOT EXISTS, so re-running over a database that already has these objects skips them
 * instead of failing. Statements run in order, and each index comes after the table it names,
 * since SQLite rejects an index on a missing table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The version pair is supplied by the caller rather than fixed here, so the same schema steps can
 * be registered for whichever upgrade step needs them.
 */
class LibraryScanTablesMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    /**
     * Room compares the resulting schema with its entities after migrating, so column names,
     * types, nullability and index names here must match those entities exactly.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // trimMargin strips everything up to each leading "|", so the SQL reaches SQLite without
        // the indentation; force_full_scan is an INTEGER because SQLite has no boolean type, and
        // started_at and finished_at stay null until set.
        database.execSQL("""
            |CREATE TABLE IF NOT EXISTS `library_scan_jobs` (
            |    `job_id` TEXT NOT NULL,
            |    `section_id` TEXT NOT NULL,
            |    `section_name` TEXT NOT NULL,
            |    `media_type` TEXT NOT NULL,
            |    `status` TEXT NOT NULL,
            |    `trigger_source` TEXT NOT NULL,
            |    `scan_mode` TEXT NOT NULL,
            |    `force_full_scan` INTEGER NOT NULL,
            |    `retry_count` INTEGER NOT NULL,
            |    `retry_limit` INTEGER NOT NULL,
            |    `discovered_files` INTEGER NOT NULL,
            |    `recognized_files` INTEGER NOT NULL,
            |    `scraped_medias` INTEGER NOT NULL,
            |    `scraped_episodes` INTEGER NOT NULL,
            |    `current_folder_name` TEXT,
            |    `last_error` TEXT,
            |    `start_folder_id` TEXT,
            |    `start_folder_path` TEXT,
            |    `start_folder_source_type` TEXT,
            |    `start_folder_source_id` TEXT,
            |    `created_at` INTEGER NOT NULL,
            |    `updated_at` INTEGER NOT NULL,
            |    `started_at` INTEGER,
            |    `finished_at` INTEGER,
            |    PRIMARY KEY(`job_id`)
            |)
        """.trimMargin())
        // Single-column indexes on section_id, status and updated_at let job lookups filter or
        // sort by any one of them without a full scan.
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_section_id` ON `library_scan_jobs` (`section_id`)
        """.trimMargin())
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_status` ON `library_scan_jobs` (`status`)
        """.trimMargin())
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_updated_at` ON `library_scan_jobs` (`updated_at`)
        """.trimMargin())
        // One row per folder visited by a job; parent_folder_id is nullable so a start folder can
        // have no parent.
        database.execSQL("""
            |CREATE TABLE IF NOT EXISTS `library_scan_folders` (
            |    `record_id` TEXT NOT NULL,
            |    `job_id` TEXT NOT NULL,
            |    `folder_id` TEXT NOT NULL,
            |    `folder_path` TEXT NOT NULL,
            |    `source_type` TEXT NOT NULL,
            |    `source_id` TEXT NOT NULL,
            |    `parent_folder_id` TEXT,
            |    `depth` INTEGER NOT NULL,
            |    `status` TEXT NOT NULL,
            |    `last_error` TEXT,
            |    `enqueued_at` INTEGER NOT NULL,
            |    `updated_at` INTEGER NOT NULL,
            |    `completed_at` INTEGER,
            |    PRIMARY KEY(`record_id`)
            |)
        """.trimMargin())
        // Unique on (job_id, folder_id): a folder can be queued once per job, and a second insert
        // for the same pair violates the constraint, while other jobs may hold the same folder.
        database.execSQL("""
            |CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_folder_id` ON `library_scan_folders` (`job_id`, `folder_id`)
        """.trimMargin())
        // Because job_id leads, this index serves queries on job_id alone as well as on job_id
        // with status.
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_status` ON `library_scan_folders` (`job_id`, `status`)
        """.trimMargin())
        // season_num and episode_num are NOT NULL, so every file row carries numbers even when no
        // episode was recognized.
        database.execSQL("""
            |CREATE TABLE IF NOT EXISTS `library_scan_files` (
            |    `record_id` TEXT NOT NULL,
            |    `last_job_id` TEXT,
            |    `section_id` TEXT NOT NULL,
            |    `source_id` TEXT NOT NULL,
            |    `file_id` TEXT NOT NULL,
            |    `file_path` TEXT NOT NULL,
            |    `file_name` TEXT NOT NULL,
            |    `status` TEXT NOT NULL,
            |    `recognized_name` TEXT,
            |    `recognized_year` TEXT,
            |    `season_num` INTEGER NOT NULL,
            |    `episode_num` INTEGER NOT NULL,
            |    `recognition_method` TEXT,
            |    `tmdb_id` TEXT,
            |    `last_error` TEXT,
            |    `scrape_fail_count` INTEGER NOT NULL,
            |    `discovered_at` INTEGER NOT NULL,
            |    `recognized_at` INTEGER,
            |    `updated_at` INTEGER NOT NULL,
            |    `scraped_at` INTEGER,
            |    PRIMARY KEY(`record_id`)
            |)
        """.trimMargin())
        // Unique on (section_id, source_id, file_id): a file keeps one row across jobs, with
        // last_job_id only recording the latest job.
        database.execSQL("""
            |CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_files_section_id_source_id_file_id` ON `library_scan_files` (`section_id`, `source_id`, `file_id`)
        """.trimMargin())
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_files_last_job_id` ON `library_scan_files` (`last_job_id`)
        """.trimMargin())
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_files_status` ON `library_scan_files` (`status`)
        """.trimMargin())
        // section_id leads, so per-section queries ordered or ranged by updated_at use this one
        // index.
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_library_scan_files_section_id_updated_at` ON `library_scan_files` (`section_id`, `updated_at`)
        """.trimMargin())
        // Rows are keyed by lookup_key; tmdb_id and both JSON columns are nullable, so a row can
        // hold just its key and updated_at.
        database.execSQL("""
            |CREATE TABLE IF NOT EXISTS `tmdb_tv_cache` (
            |    `lookup_key` TEXT NOT NULL,
            |    `tmdb_id` TEXT,
            |    `detail_json` TEXT,
            |    `season_episodes_json` TEXT,
            |    `last_job_id` TEXT,
            |    `updated_at` INTEGER NOT NULL,
            |    PRIMARY KEY(`lookup_key`)
            |)
        """.trimMargin())
        // Separate indexes allow finding cache rows by tmdb_id and by age through updated_at.
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_tmdb_id` ON `tmdb_tv_cache` (`tmdb_id`)
        """.trimMargin())
        database.execSQL("""
            |CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_updated_at` ON `tmdb_tv_cache` (`updated_at`)
        """.trimMargin())
    }
}
