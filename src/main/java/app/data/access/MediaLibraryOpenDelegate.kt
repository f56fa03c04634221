/*
 * Describes one SQLite schema of twelve tables to the Room runtime, which calls into this class
 * when the database file is created, opened, migrated or checked. createAllTables builds every
 * table, every index and the identity row on a fresh file, and dropAllTables removes the same
 * twelve tables for a destructive reset. onOpen turns on foreign-key enforcement and attaches the
 * database's invalidation tracker to the connection, and onPreMigrate clears FTS sync triggers
 * before migration steps run. onValidateSchema builds the expected shape of each table in memory,
 * reads the real shape from the connection, and fails on the first table that differs. For that
 * reason the DDL strings and the expected column, index and key lists must be edited together.
 */
package app.data.access

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import com.melrelio.app.data.database.MediaLibraryDatabase_Impl

/**
 * Keeps the database implementation only so that onOpen can reach its invalidation tracker. The
 * constructor passes the schema version, 11, and two identity hashes. The first hash is also
 * written into room_master_table by createAllTables, and on open the runtime compares the stored
 * value with these hashes. If the schema changes but either place is left as it was, opening the
 * file fails with an identity mismatch. A file whose stored version is lower than 11 goes through
 * migrations, or through dropAllTables and createAllTables when the runtime resets it
 * destructively.
 */
class MediaLibraryOpenDelegate(@JvmField val database: MediaLibraryDatabase_Impl) : RoomOpenDelegate(11, "cffa0f7acdd97e7ed81ed65b3d39d586", "1962c5b75bc999a34686060b55eea170") {
    /**
     * Every statement uses IF NOT EXISTS, so running this on a file that already holds some of the
     * tables leaves those tables as they are and creates only the missing ones. It never alters an
     * existing table to match the text here. Statements run in order: each table comes before the
     * indexes that name it, and player_sources comes before iptv_channels, whose foreign key
     * refers to it.
     */
    public override fun createAllTables(connection: SQLiteConnection) {
        // id is a TEXT primary key, so every insert must supply it. name, user_id, connect_config,
        // create_at and deduplicated_date are the only nullable columns, and the false notNull
        // flags for them in onValidateSchema must stay in step. This table has no secondary index
        // and serves as the parent of iptv_channels.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `player_sources` (`id` TEXT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, `auth_token` TEXT NOT NULL, `user_info` TEXT NOT NULL, `user_id` TEXT, `connect_config` TEXT, `order_index` INTEGER NOT NULL, `create_at` INTEGER, `deduplicated_date` INTEGER, PRIMARY KEY(`id`))")
        // This is the only table with an AUTOINCREMENT integer key, so SQLite assigns id and never
        // reuses the id of a deleted row. Lookups per file rely on the pair that the next index
        // makes unique. Column names here are camelCase while most tables use snake_case, and the
        // validator matches names exactly, so renaming a column on only one side fails the check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_play_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `currentPosition` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `progressPercentage` REAL NOT NULL, `lastPlayTime` INTEGER NOT NULL, `fileSize` INTEGER, `isCompleted` INTEGER NOT NULL)")
        // Unique over the pair, so a second insert for the same fileId and sourceId fails with a
        // constraint error unless the statement carries a conflict clause such as REPLACE. Each
        // file of each source therefore keeps one progress row. The same fileId under a different
        // sourceId forms a separate row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_play_progress_fileId_sourceId` ON `video_play_progress` (`fileId`, `sourceId`)")
        // A non-unique index on lastPlayTime lets queries that sort or filter by that column avoid
        // scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_video_play_progress_lastPlayTime` ON `video_play_progress` (`lastPlayTime`)")
        // Every column is NOT NULL and the table has no secondary index. order_index has no
        // uniqueness rule, so two sections can hold the same position value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_sections` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `media_type` TEXT NOT NULL, `order_index` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // section_id and source_id are plain TEXT with no foreign key, so deleting a section or a
        // source does not remove its folders at the SQL level. Of the twelve tables, only
        // iptv_channels declares a foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_folders` (`id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `source_type` TEXT NOT NULL, `folder_id` TEXT NOT NULL, `folder_name` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `last_scan_at` INTEGER, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Serves queries that list the folders of one section without scanning the table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_folders_section_id` ON `library_folders` (`section_id`)")
        // This is one of two separate unique rules on this table. Within one source, no two rows
        // may share a folder_id, and by the next index no two rows may share a folder_path,
        // whatever the other value is. For example, rows (s1, f1, /a) and (s1, f2, /a) clash on
        // the path index even though their folder ids differ.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_folders_source_id_folder_id` ON `library_folders` (`source_id`, `folder_id`)")
        // An insert must satisfy this index and the folder_id index together. Under SQLite's
        // default conflict rule, a clash on either one aborts the statement.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_folders_source_id_folder_path` ON `library_folders` (`source_id`, `folder_path`)")
        // vote_average, season_count and episode_count are NOT NULL, so every row must store
        // numbers for them even when a title has none to report. genre_json and actor_json are
        // nullable TEXT, and nothing in this class checks what they contain. No foreign key ties
        // section_id or source_id to another table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scraped_media` (`id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `source_type` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `tmdb_id` TEXT NOT NULL, `media_type` TEXT NOT NULL, `title` TEXT NOT NULL, `original_title` TEXT, `overview` TEXT, `poster_path` TEXT, `backdrop_path` TEXT, `release_date` TEXT, `release_year` INTEGER, `vote_average` REAL NOT NULL, `genre_json` TEXT, `actor_json` TEXT, `matched_file_id` TEXT, `matched_file_path` TEXT, `matched_file_name` TEXT, `season_count` INTEGER NOT NULL, `episode_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Supports per-section listing of scraped media.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_section_id` ON `scraped_media` (`section_id`)")
        // source_id leads this composite index, so SQLite can use it for filters on source_id
        // alone as well as on source_id with folder_path.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_source_id_folder_path` ON `scraped_media` (`source_id`, `folder_path`)")
        // This index is non-unique, so the same tmdb_id and media_type may appear in several
        // sections. The combination is unique only inside one section, through the next index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_media_tmdb_id_media_type` ON `scraped_media` (`tmdb_id`, `media_type`)")
        // Uniqueness applies per section: rows (secA, 100, typeT) and (secB, 100, typeT) can both
        // exist, but a second (secA, 100, typeT) row conflicts.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_media_section_id_tmdb_id_media_type` ON `scraped_media` (`section_id`, `tmdb_id`, `media_type`)")
        // media_id links an episode to a scraped_media row only by value. With no foreign key
        // declared, deleting the media row leaves its episodes in place unless other code removes
        // them. All three matched_file_* columns are nullable, so an episode can exist without a
        // matched file.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scraped_episodes` (`id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `media_id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `source_type` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `tmdb_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `still_path` TEXT, `air_date` TEXT, `matched_file_id` TEXT, `matched_file_path` TEXT, `matched_file_name` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Supports per-section episode queries.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_section_id` ON `scraped_episodes` (`section_id`)")
        // Serves lookups of every episode of one media row. The unique index below also starts
        // with media_id and could serve such lookups, but both indexes are declared and both must
        // appear in onValidateSchema.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_media_id` ON `scraped_episodes` (`media_id`)")
        // Serves filters on source_id, or on source_id with folder_path, in the same way as the
        // matching index on scraped_media.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scraped_episodes_source_id_folder_path` ON `scraped_episodes` (`source_id`, `folder_path`)")
        // Allows one row per media, season and episode. A second row for media M, season 1,
        // episode 3 conflicts, while season 2, episode 3 of the same media is a separate row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scraped_episodes_media_id_season_number_episode_number` ON `scraped_episodes` (`media_id`, `season_number`, `episode_number`)")
        // Keyed by file_id, so each file id has at most one download row. current_bytes and
        // total_bytes are NOT NULL integers. source_season_index is NOT NULL, while every other
        // source_* column allows null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_downloads` (`file_id` TEXT NOT NULL, `name` TEXT NOT NULL, `poster_url` TEXT, `source_type` TEXT, `source_media_id` TEXT, `source_media_name` TEXT, `source_season_id` TEXT, `source_season_index` INTEGER NOT NULL, `source_episode_id` TEXT, `source_player_id` TEXT, `url` TEXT NOT NULL, `headers_json` TEXT, `http_method` TEXT NOT NULL, `save_path` TEXT NOT NULL, `status` TEXT NOT NULL, `current_bytes` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, `error_message` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`file_id`))")
        // Lets queries that filter downloads by status avoid a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_downloads_status` ON `media_downloads` (`status`)")
        // Serves lookups of the downloads tied to one source_media_id. The column is nullable, and
        // rows holding null are stored in the index as well.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_downloads_source_media_id` ON `media_downloads` (`source_media_id`)")
        // Supports ordering or range queries on creation time.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_downloads_created_at` ON `media_downloads` (`created_at`)")
        // retry_count, retry_limit, discovered_files, recognized_files and the scraped_* counters
        // are NOT NULL integers, so every row carries numbers from the moment it is inserted.
        // started_at and finished_at stay null until something writes them. One column of this
        // table is named scraped_episodes, like the table of that name; at the SQL level they are
        // unrelated.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_scan_jobs` (`job_id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `section_name` TEXT NOT NULL, `media_type` TEXT NOT NULL, `status` TEXT NOT NULL, `trigger_source` TEXT NOT NULL, `scan_mode` TEXT NOT NULL, `force_full_scan` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `retry_limit` INTEGER NOT NULL, `discovered_files` INTEGER NOT NULL, `recognized_files` INTEGER NOT NULL, `scraped_file_count` INTEGER NOT NULL, `scraped_medias` INTEGER NOT NULL, `scraped_episodes` INTEGER NOT NULL, `current_folder_name` TEXT, `last_error` TEXT, `start_folder_id` TEXT, `start_folder_path` TEXT, `start_folder_source_type` TEXT, `start_folder_source_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `started_at` INTEGER, `finished_at` INTEGER, PRIMARY KEY(`job_id`))")
        // Serves queries for the jobs of one section.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_section_id` ON `library_scan_jobs` (`section_id`)")
        // Serves queries that select jobs by status.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_status` ON `library_scan_jobs` (`status`)")
        // Supports ordering jobs by their last update.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_jobs_updated_at` ON `library_scan_jobs` (`updated_at`)")
        // record_id is the primary key and job_id is plain TEXT with no foreign key to
        // library_scan_jobs, so deleting a job row leaves its folder rows unless other code
        // deletes them. parent_folder_id is nullable and depth is a NOT NULL integer.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_scan_folders` (`record_id` TEXT NOT NULL, `job_id` TEXT NOT NULL, `folder_id` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `source_type` TEXT NOT NULL, `source_id` TEXT NOT NULL, `parent_folder_id` TEXT, `depth` INTEGER NOT NULL, `status` TEXT NOT NULL, `last_error` TEXT, `enqueued_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `completed_at` INTEGER, PRIMARY KEY(`record_id`))")
        // Each folder_id can be queued once per job. Adding the same folder again under the same
        // job conflicts, while a different job may hold a row for that folder.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_folder_id` ON `library_scan_folders` (`job_id`, `folder_id`)")
        // job_id leads this index, so it serves queries on one job's rows, with or without a
        // filter on status.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_folders_job_id_status` ON `library_scan_folders` (`job_id`, `status`)")
        // last_job_id is nullable and only indexed, and the unique key on the next line leaves the
        // job out. A later job that inserts the same section, source and file therefore clashes
        // with the existing row instead of adding a second one. season_num and episode_num are NOT
        // NULL, so a row with no season or episode still stores some number.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_scan_files` (`record_id` TEXT NOT NULL, `last_job_id` TEXT, `section_id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `file_id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `status` TEXT NOT NULL, `recognized_name` TEXT, `recognized_year` TEXT, `season_num` INTEGER NOT NULL, `episode_num` INTEGER NOT NULL, `recognition_method` TEXT, `tmdb_id` TEXT, `last_error` TEXT, `scrape_fail_count` INTEGER NOT NULL, `discovered_at` INTEGER NOT NULL, `recognized_at` INTEGER, `updated_at` INTEGER NOT NULL, `scraped_at` INTEGER, PRIMARY KEY(`record_id`))")
        // Uniqueness covers section, source and file id together. The same file_id under another
        // source or another section is a different row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_scan_files_section_id_source_id_file_id` ON `library_scan_files` (`section_id`, `source_id`, `file_id`)")
        // Serves lookups of the files last touched by one job. Rows with a null last_job_id are
        // stored in the index as well.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_last_job_id` ON `library_scan_files` (`last_job_id`)")
        // Lets queries that filter files by status avoid a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_status` ON `library_scan_files` (`status`)")
        // With section_id first, a query filtered by section can also use this index to order by
        // updated_at or to bound it.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_library_scan_files_section_id_updated_at` ON `library_scan_files` (`section_id`, `updated_at`)")
        // Keyed by lookup_key rather than by tmdb_id. tmdb_id is nullable and only indexed, so
        // several keys may point at one tmdb_id, and a key may be stored with no id at all.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tmdb_tv_cache` (`lookup_key` TEXT NOT NULL, `tmdb_id` TEXT, `detail_json` TEXT, `season_episodes_json` TEXT, `last_job_id` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lookup_key`))")
        // Serves reverse lookups from a tmdb_id to its cache rows.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_tmdb_id` ON `tmdb_tv_cache` (`tmdb_id`)")
        // Supports finding cache rows by age, for example the oldest by updated_at.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tmdb_tv_cache_updated_at` ON `tmdb_tv_cache` (`updated_at`)")
        // This is the schema's only foreign key: source_id must match a player_sources id, and
        // deleting that source deletes its channels. That cascade takes effect only on connections
        // where onOpen has turned foreign keys on. group is an SQL keyword and works here because
        // every identifier in these statements is backticked. tvgId, tvgName, logo, headersJson
        // and the other text columns are all NOT NULL, so an insert must supply a string for each,
        // even if it is empty.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `iptv_channels` (`id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `tvgId` TEXT NOT NULL, `tvgName` TEXT NOT NULL, `logo` TEXT NOT NULL, `group` TEXT NOT NULL, `position` INTEGER NOT NULL, `headersJson` TEXT NOT NULL, `favoriteAt` INTEGER, `watchedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`source_id`) REFERENCES `player_sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing the child column lets SQLite find a source's channels without a full scan when
        // a player_sources row is deleted and the cascade runs.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_iptv_channels_source_id` ON `iptv_channels` (`source_id`)")
        // A bookkeeping table read by the Room runtime. It is not one of the twelve entity tables,
        // onValidateSchema does not check it, and dropAllTables does not drop it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE against a fixed id keeps a single row however many times this runs.
        // The hash literal must equal the identity hash passed to the constructor; if the two
        // differ, the runtime rejects the file on its next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cffa0f7acdd97e7ed81ed65b3d39d586')")
    }

    /**
     * Drops the twelve entity tables, each with IF EXISTS so that a partly created file does not
     * make the call fail. SQLite removes each table's indexes together with the table. During a
     * destructive reset the runtime follows this call with createAllTables, which rebuilds the
     * tables and rewrites the identity row in room_master_table.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `player_sources`")
        connection.execSQL("DROP TABLE IF EXISTS `video_play_progress`")
        connection.execSQL("DROP TABLE IF EXISTS `library_sections`")
        connection.execSQL("DROP TABLE IF EXISTS `library_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `scraped_media`")
        connection.execSQL("DROP TABLE IF EXISTS `scraped_episodes`")
        connection.execSQL("DROP TABLE IF EXISTS `media_downloads`")
        connection.execSQL("DROP TABLE IF EXISTS `library_scan_jobs`")
        connection.execSQL("DROP TABLE IF EXISTS `library_scan_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `library_scan_files`")
        connection.execSQL("DROP TABLE IF EXISTS `tmdb_tv_cache`")
        // Any table added to createAllTables needs a matching drop here. Otherwise a destructive
        // reset keeps the old table, and its CREATE TABLE IF NOT EXISTS then does nothing, so the
        // table keeps its old shape and fails validation.
        connection.execSQL("DROP TABLE IF EXISTS `iptv_channels`")
    }

    /**
     * The runtime calls this once a new file's tables exist. No rows are inserted here.
     */
    public override fun onCreate(connection: SQLiteConnection) {
    }

    // The invalidation tracker's init hook is internal to room-runtime.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    public override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps foreign keys off by default, and the setting belongs to each connection, so
        // it has to run on every open. Without it, the ON DELETE CASCADE on iptv_channels is
        // ignored and a deleted source's channels stay behind.
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.invalidationTracker.internalInit(connection)
    }

    /**
     * The runtime calls this before migration steps run.
     */
    public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS content-sync triggers found in the file so that migration statements
        // change tables without those triggers firing. createAllTables here defines no FTS table.
        dropFtsSyncTriggers(connection)
    }

    /**
     * The runtime calls this after migrations. Nothing is done here; the schema is checked
     * afterwards through onValidateSchema.
     */
    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Handles each table in turn. It builds the expected TableInfo from literal lists of columns,
     * foreign keys and indexes, reads the actual TableInfo from the connection with read, and
     * compares the two with equals. The first table that differs ends the method with a failed
     * result whose text shows both shapes, and the runtime treats that result as a failed open.
     * For each column, equals compares the type affinity, the NOT NULL flag and the primary-key
     * position. For the table, it also compares the foreign keys and the indexes.
     */
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // A HashMap keyed by column name, so the order of entries has no effect on the comparison.
        // Each Column takes, in order: the name, the declared type, notNull, the primary-key
        // position (1 for the single key column, 0 for all others), the default value, and where
        // the description came from.
        val _columnsPlayerSources: MutableMap<String, TableInfo.Column> = HashMap()
        // As a worked example, id maps to TEXT, not null, position 1 and no default value. That is
        // exactly what read reports for `id` TEXT NOT NULL combined with PRIMARY KEY(`id`).
        _columnsPlayerSources.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // false marks name as nullable, matching the DDL. Adding NOT NULL on only one side would
        // make equals fail.
        _columnsPlayerSources.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("auth_token", TableInfo.Column("auth_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("user_info", TableInfo.Column("user_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("connect_config", TableInfo.Column("connect_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("order_index", TableInfo.Column("order_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("create_at", TableInfo.Column("create_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayerSources.put("deduplicated_date", TableInfo.Column("deduplicated_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The set stays empty because player_sources references no other table. The link from
        // iptv_channels is recorded only on the child table's TableInfo.
        val _foreignKeysPlayerSources: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // No index is expected, so a CREATE INDEX added for this table without a matching entry
        // here would make the comparison fail.
        val _indicesPlayerSources: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // The first argument is also the name read looks up, so it must match the quoted table
        // name in createAllTables exactly.
        val _infoPlayerSources: TableInfo = TableInfo("player_sources", _columnsPlayerSources, _foreignKeysPlayerSources, _indicesPlayerSources)
        val _existingPlayerSources: TableInfo = read(connection, "player_sources")
        // On a mismatch the method returns at once, and later tables are never read.
        if (!_infoPlayerSources.equals(_existingPlayerSources)) {
            // trimMargin removes each line's leading spaces and bar. The message therefore starts
            // with the table and entity line, then Expected: with the built TableInfo, a blank
            // line, then Found: with what read returned.
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |player_sources(com.melrelio.app.data.entity.PlayerSource).
                    | Expected:
                    |""".trimMargin() + _infoPlayerSources + """
                    |
                    | Found:
                    |""".trimMargin() + _existingPlayerSources))
        }
        // The names are camelCase, exactly as in the DDL. AUTOINCREMENT does not take part in the
        // comparison; only the id column's INTEGER type, NOT NULL flag and position 1 are checked.
        val _columnsVideoPlayProgress: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsVideoPlayProgress.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("fileId", TableInfo.Column("fileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("currentPosition", TableInfo.Column("currentPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("totalDuration", TableInfo.Column("totalDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Types are compared by affinity, so REAL here would also match another REAL-affinity type
        // in the DDL, for example DOUBLE.
        _columnsVideoPlayProgress.put("progressPercentage", TableInfo.Column("progressPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("lastPlayTime", TableInfo.Column("lastPlayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // fileSize is nullable, the one such column in this table, matching the INTEGER column
        // without NOT NULL in the DDL.
        _columnsVideoPlayProgress.put("fileSize", TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPlayProgress.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoPlayProgress: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVideoPlayProgress: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // An Index takes the name, the unique flag, the column list and one sort order per column.
        // This one is unique over fileId then sourceId, both ascending. Column order counts, so
        // listing sourceId first would not equal the index read from the file.
        _indicesVideoPlayProgress.add(TableInfo.Index("index_video_play_progress_fileId_sourceId", true, listOf("fileId", "sourceId"), listOf("ASC", "ASC")))
        // A plain index, so its unique flag is false; the flag is compared along with the name and
        // columns.
        _indicesVideoPlayProgress.add(TableInfo.Index("index_video_play_progress_lastPlayTime", false, listOf("lastPlayTime"), listOf("ASC")))
        val _infoVideoPlayProgress: TableInfo = TableInfo("video_play_progress", _columnsVideoPlayProgress, _foreignKeysVideoPlayProgress, _indicesVideoPlayProgress)
        val _existingVideoPlayProgress: TableInfo = read(connection, "video_play_progress")
        if (!_infoVideoPlayProgress.equals(_existingVideoPlayProgress)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |video_play_progress(com.melrelio.app.data.entity.VideoPlayProgress).
                    | Expected:
                    |""".trimMargin() + _infoVideoPlayProgress + """
                    |
                    | Found:
                    |""".trimMargin() + _existingVideoPlayProgress))
        }
        // Neither foreign keys nor indexes are expected, because the DDL declares none.
        val _columnsLibrarySections: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsLibrarySections.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrarySections.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrarySections.put("media_type", TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrarySections.put("order_index", TableInfo.Column("order_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrarySections.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibrarySections.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLibrarySections: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLibrarySections: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoLibrarySections: TableInfo = TableInfo("library_sections", _columnsLibrarySections, _foreignKeysLibrarySections, _indicesLibrarySections)
        val _existingLibrarySections: TableInfo = read(connection, "library_sections")
        if (!_infoLibrarySections.equals(_existingLibrarySections)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |library_sections(com.melrelio.app.data.entity.LibrarySectionEntity).
                    | Expected:
                    |""".trimMargin() + _infoLibrarySections + """
                    |
                    | Found:
                    |""".trimMargin() + _existingLibrarySections))
        }
        val _columnsLibraryFolders: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsLibraryFolders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("source_type", TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("folder_id", TableInfo.Column("folder_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("folder_name", TableInfo.Column("folder_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("folder_path", TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // last_scan_at is nullable while updated_at is not, matching the DDL.
        _columnsLibraryFolders.put("last_scan_at", TableInfo.Column("last_scan_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryFolders.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLibraryFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLibraryFolders: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Three indexes are expected for library_folders, and the set must match them all: one
        // plain index and two unique ones.
        _indicesLibraryFolders.add(TableInfo.Index("index_library_folders_section_id", false, listOf("section_id"), listOf("ASC")))
        // Unique over source_id then folder_id. Changing it to a plain index on only one side
        // fails the check.
        _indicesLibraryFolders.add(TableInfo.Index("index_library_folders_source_id_folder_id", true, listOf("source_id", "folder_id"), listOf("ASC", "ASC")))
        // The second unique rule, over source_id then folder_path. It is a separate entry from the
        // folder_id index and must stay separate.
        _indicesLibraryFolders.add(TableInfo.Index("index_library_folders_source_id_folder_path", true, listOf("source_id", "folder_path"), listOf("ASC", "ASC")))
        val _infoLibraryFolders: TableInfo = TableInfo("library_folders", _columnsLibraryFolders, _foreignKeysLibraryFolders, _indicesLibraryFolders)
        val _existingLibraryFolders: TableInfo = read(connection, "library_folders")
        if (!_infoLibraryFolders.equals(_existingLibraryFolders)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |library_folders(com.melrelio.app.data.entity.LibraryFolderEntity).
                    | Expected:
                    |""".trimMargin() + _infoLibraryFolders + """
                    |
                    | Found:
                    |""".trimMargin() + _existingLibraryFolders))
        }
        // This map must list the scraped_media columns that appear in its CREATE TABLE.
        val _columnsScrapedMedia: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsScrapedMedia.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("source_type", TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("folder_path", TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("tmdb_id", TableInfo.Column("tmdb_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("media_type", TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("original_title", TableInfo.Column("original_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("poster_path", TableInfo.Column("poster_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("backdrop_path", TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("release_date", TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("release_year", TableInfo.Column("release_year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // vote_average is REAL and not null, so the DDL's REAL NOT NULL must stay paired with true
        // here.
        _columnsScrapedMedia.put("vote_average", TableInfo.Column("vote_average", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("genre_json", TableInfo.Column("genre_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("actor_json", TableInfo.Column("actor_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("matched_file_id", TableInfo.Column("matched_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("matched_file_path", TableInfo.Column("matched_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("matched_file_name", TableInfo.Column("matched_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("season_count", TableInfo.Column("season_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("episode_count", TableInfo.Column("episode_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedMedia.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysScrapedMedia: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesScrapedMedia: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Four indexes are expected on scraped_media, and only the last of them is unique.
        _indicesScrapedMedia.add(TableInfo.Index("index_scraped_media_section_id", false, listOf("section_id"), listOf("ASC")))
        _indicesScrapedMedia.add(TableInfo.Index("index_scraped_media_source_id_folder_path", false, listOf("source_id", "folder_path"), listOf("ASC", "ASC")))
        // Non-unique over tmdb_id then media_type, as in the DDL.
        _indicesScrapedMedia.add(TableInfo.Index("index_scraped_media_tmdb_id_media_type", false, listOf("tmdb_id", "media_type"), listOf("ASC", "ASC")))
        // Unique over section_id, tmdb_id and media_type in that order. The list order has to
        // follow the DDL's column order.
        _indicesScrapedMedia.add(TableInfo.Index("index_scraped_media_section_id_tmdb_id_media_type", true, listOf("section_id", "tmdb_id", "media_type"), listOf("ASC", "ASC", "ASC")))
        val _infoScrapedMedia: TableInfo = TableInfo("scraped_media", _columnsScrapedMedia, _foreignKeysScrapedMedia, _indicesScrapedMedia)
        val _existingScrapedMedia: TableInfo = read(connection, "scraped_media")
        if (!_infoScrapedMedia.equals(_existingScrapedMedia)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |scraped_media(com.melrelio.app.data.entity.ScrapedMediaEntity).
                    | Expected:
                    |""".trimMargin() + _infoScrapedMedia + """
                    |
                    | Found:
                    |""".trimMargin() + _existingScrapedMedia))
        }
        // This map must list the scraped_episodes columns that appear in its CREATE TABLE.
        val _columnsScrapedEpisodes: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsScrapedEpisodes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("media_id", TableInfo.Column("media_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("source_type", TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("folder_path", TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("tmdb_id", TableInfo.Column("tmdb_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // season_number and episode_number are not-null integers; together with media_id they form
        // the unique key checked below.
        _columnsScrapedEpisodes.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("still_path", TableInfo.Column("still_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("air_date", TableInfo.Column("air_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("matched_file_id", TableInfo.Column("matched_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("matched_file_path", TableInfo.Column("matched_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("matched_file_name", TableInfo.Column("matched_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScrapedEpisodes.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysScrapedEpisodes: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesScrapedEpisodes: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Four indexes are expected on scraped_episodes, and only the last of them is unique.
        _indicesScrapedEpisodes.add(TableInfo.Index("index_scraped_episodes_section_id", false, listOf("section_id"), listOf("ASC")))
        _indicesScrapedEpisodes.add(TableInfo.Index("index_scraped_episodes_media_id", false, listOf("media_id"), listOf("ASC")))
        _indicesScrapedEpisodes.add(TableInfo.Index("index_scraped_episodes_source_id_folder_path", false, listOf("source_id", "folder_path"), listOf("ASC", "ASC")))
        // Unique over media_id, season_number and episode_number, all ascending.
        _indicesScrapedEpisodes.add(TableInfo.Index("index_scraped_episodes_media_id_season_number_episode_number", true, listOf("media_id", "season_number", "episode_number"), listOf("ASC", "ASC", "ASC")))
        val _infoScrapedEpisodes: TableInfo = TableInfo("scraped_episodes", _columnsScrapedEpisodes, _foreignKeysScrapedEpisodes, _indicesScrapedEpisodes)
        val _existingScrapedEpisodes: TableInfo = read(connection, "scraped_episodes")
        if (!_infoScrapedEpisodes.equals(_existingScrapedEpisodes)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |scraped_episodes(com.melrelio.app.data.entity.ScrapedEpisodeEntity).
                    | Expected:
                    |""".trimMargin() + _infoScrapedEpisodes + """
                    |
                    | Found:
                    |""".trimMargin() + _existingScrapedEpisodes))
        }
        // file_id is the primary key at position 1; no other column of media_downloads takes part
        // in the key.
        val _columnsMediaDownloads: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsMediaDownloads.put("file_id", TableInfo.Column("file_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("poster_url", TableInfo.Column("poster_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_type", TableInfo.Column("source_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_media_id", TableInfo.Column("source_media_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_media_name", TableInfo.Column("source_media_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_season_id", TableInfo.Column("source_season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // source_season_index is the only not-null integer among the source_* fields, so true here
        // pairs with NOT NULL in the DDL.
        _columnsMediaDownloads.put("source_season_index", TableInfo.Column("source_season_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_episode_id", TableInfo.Column("source_episode_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("source_player_id", TableInfo.Column("source_player_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("headers_json", TableInfo.Column("headers_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("http_method", TableInfo.Column("http_method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("save_path", TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // current_bytes and total_bytes are INTEGER and not null on both sides.
        _columnsMediaDownloads.put("current_bytes", TableInfo.Column("current_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("total_bytes", TableInfo.Column("total_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("error_message", TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDownloads.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaDownloads: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesMediaDownloads: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Three plain indexes are expected on media_downloads, each over one column, with none
        // unique.
        _indicesMediaDownloads.add(TableInfo.Index("index_media_downloads_status", false, listOf("status"), listOf("ASC")))
        _indicesMediaDownloads.add(TableInfo.Index("index_media_downloads_source_media_id", false, listOf("source_media_id"), listOf("ASC")))
        _indicesMediaDownloads.add(TableInfo.Index("index_media_downloads_created_at", false, listOf("created_at"), listOf("ASC")))
        val _infoMediaDownloads: TableInfo = TableInfo("media_downloads", _columnsMediaDownloads, _foreignKeysMediaDownloads, _indicesMediaDownloads)
        val _existingMediaDownloads: TableInfo = read(connection, "media_downloads")
        if (!_infoMediaDownloads.equals(_existingMediaDownloads)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |media_downloads(com.melrelio.app.data.entity.MediaDownloadEntity).
                    | Expected:
                    |""".trimMargin() + _infoMediaDownloads + """
                    |
                    | Found:
                    |""".trimMargin() + _existingMediaDownloads))
        }
        // This map must list the library_scan_jobs columns that appear in its CREATE TABLE.
        val _columnsLibraryScanJobs: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsLibraryScanJobs.put("job_id", TableInfo.Column("job_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("section_name", TableInfo.Column("section_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("media_type", TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("trigger_source", TableInfo.Column("trigger_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("scan_mode", TableInfo.Column("scan_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // force_full_scan is a not-null INTEGER in both the DDL and here.
        _columnsLibraryScanJobs.put("force_full_scan", TableInfo.Column("force_full_scan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("retry_count", TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("retry_limit", TableInfo.Column("retry_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("discovered_files", TableInfo.Column("discovered_files", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("recognized_files", TableInfo.Column("recognized_files", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("scraped_file_count", TableInfo.Column("scraped_file_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("scraped_medias", TableInfo.Column("scraped_medias", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This key names a column of library_scan_jobs; it has nothing to do with the table called
        // scraped_episodes.
        _columnsLibraryScanJobs.put("scraped_episodes", TableInfo.Column("scraped_episodes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("current_folder_name", TableInfo.Column("current_folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("start_folder_id", TableInfo.Column("start_folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("start_folder_path", TableInfo.Column("start_folder_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("start_folder_source_type", TableInfo.Column("start_folder_source_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("start_folder_source_id", TableInfo.Column("start_folder_source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // started_at and finished_at are nullable (false), matching the DDL.
        _columnsLibraryScanJobs.put("started_at", TableInfo.Column("started_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanJobs.put("finished_at", TableInfo.Column("finished_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLibraryScanJobs: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLibraryScanJobs: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Three plain single-column indexes are expected, on section_id, status and updated_at.
        _indicesLibraryScanJobs.add(TableInfo.Index("index_library_scan_jobs_section_id", false, listOf("section_id"), listOf("ASC")))
        _indicesLibraryScanJobs.add(TableInfo.Index("index_library_scan_jobs_status", false, listOf("status"), listOf("ASC")))
        _indicesLibraryScanJobs.add(TableInfo.Index("index_library_scan_jobs_updated_at", false, listOf("updated_at"), listOf("ASC")))
        val _infoLibraryScanJobs: TableInfo = TableInfo("library_scan_jobs", _columnsLibraryScanJobs, _foreignKeysLibraryScanJobs, _indicesLibraryScanJobs)
        val _existingLibraryScanJobs: TableInfo = read(connection, "library_scan_jobs")
        if (!_infoLibraryScanJobs.equals(_existingLibraryScanJobs)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |library_scan_jobs(com.melrelio.app.data.entity.LibraryScanJobEntity).
                    | Expected:
                    |""".trimMargin() + _infoLibraryScanJobs + """
                    |
                    | Found:
                    |""".trimMargin() + _existingLibraryScanJobs))
        }
        // record_id is the key at position 1 for library_scan_folders.
        val _columnsLibraryScanFolders: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsLibraryScanFolders.put("record_id", TableInfo.Column("record_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("job_id", TableInfo.Column("job_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("folder_id", TableInfo.Column("folder_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("folder_path", TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("source_type", TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // parent_folder_id is nullable and depth is a not-null integer, matching the DDL.
        _columnsLibraryScanFolders.put("parent_folder_id", TableInfo.Column("parent_folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("depth", TableInfo.Column("depth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("enqueued_at", TableInfo.Column("enqueued_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFolders.put("completed_at", TableInfo.Column("completed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLibraryScanFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLibraryScanFolders: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Unique over job_id then folder_id, so each folder is queued at most once per job.
        _indicesLibraryScanFolders.add(TableInfo.Index("index_library_scan_folders_job_id_folder_id", true, listOf("job_id", "folder_id"), listOf("ASC", "ASC")))
        // Non-unique over job_id then status.
        _indicesLibraryScanFolders.add(TableInfo.Index("index_library_scan_folders_job_id_status", false, listOf("job_id", "status"), listOf("ASC", "ASC")))
        val _infoLibraryScanFolders: TableInfo = TableInfo("library_scan_folders", _columnsLibraryScanFolders, _foreignKeysLibraryScanFolders, _indicesLibraryScanFolders)
        val _existingLibraryScanFolders: TableInfo = read(connection, "library_scan_folders")
        if (!_infoLibraryScanFolders.equals(_existingLibraryScanFolders)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |library_scan_folders(com.melrelio.app.data.entity.LibraryScanFolderEntity).
                    | Expected:
                    |""".trimMargin() + _infoLibraryScanFolders + """
                    |
                    | Found:
                    |""".trimMargin() + _existingLibraryScanFolders))
        }
        // record_id is the key at position 1. last_job_id, on the next line, is the one nullable
        // column that also has an index of its own.
        val _columnsLibraryScanFiles: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsLibraryScanFiles.put("record_id", TableInfo.Column("record_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("last_job_id", TableInfo.Column("last_job_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("file_id", TableInfo.Column("file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("recognized_name", TableInfo.Column("recognized_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("recognized_year", TableInfo.Column("recognized_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // season_num and episode_num are not-null integers, as in the DDL.
        _columnsLibraryScanFiles.put("season_num", TableInfo.Column("season_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("episode_num", TableInfo.Column("episode_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("recognition_method", TableInfo.Column("recognition_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("tmdb_id", TableInfo.Column("tmdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // scrape_fail_count is a not-null INTEGER, as in the DDL.
        _columnsLibraryScanFiles.put("scrape_fail_count", TableInfo.Column("scrape_fail_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("discovered_at", TableInfo.Column("discovered_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("recognized_at", TableInfo.Column("recognized_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLibraryScanFiles.put("scraped_at", TableInfo.Column("scraped_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLibraryScanFiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLibraryScanFiles: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Unique over section_id, source_id and file_id in that order. The other three indexes on
        // library_scan_files are plain.
        _indicesLibraryScanFiles.add(TableInfo.Index("index_library_scan_files_section_id_source_id_file_id", true, listOf("section_id", "source_id", "file_id"), listOf("ASC", "ASC", "ASC")))
        _indicesLibraryScanFiles.add(TableInfo.Index("index_library_scan_files_last_job_id", false, listOf("last_job_id"), listOf("ASC")))
        _indicesLibraryScanFiles.add(TableInfo.Index("index_library_scan_files_status", false, listOf("status"), listOf("ASC")))
        // Composite and non-unique, over section_id then updated_at.
        _indicesLibraryScanFiles.add(TableInfo.Index("index_library_scan_files_section_id_updated_at", false, listOf("section_id", "updated_at"), listOf("ASC", "ASC")))
        val _infoLibraryScanFiles: TableInfo = TableInfo("library_scan_files", _columnsLibraryScanFiles, _foreignKeysLibraryScanFiles, _indicesLibraryScanFiles)
        val _existingLibraryScanFiles: TableInfo = read(connection, "library_scan_files")
        if (!_infoLibraryScanFiles.equals(_existingLibraryScanFiles)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |library_scan_files(com.melrelio.app.data.entity.LibraryScanFileEntity).
                    | Expected:
                    |""".trimMargin() + _infoLibraryScanFiles + """
                    |
                    | Found:
                    |""".trimMargin() + _existingLibraryScanFiles))
        }
        // lookup_key is the only primary-key column. tmdb_id on the next line is nullable, so a
        // cache entry can exist without an id.
        val _columnsTmdbTvCache: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsTmdbTvCache.put("lookup_key", TableInfo.Column("lookup_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTmdbTvCache.put("tmdb_id", TableInfo.Column("tmdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTmdbTvCache.put("detail_json", TableInfo.Column("detail_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTmdbTvCache.put("season_episodes_json", TableInfo.Column("season_episodes_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTmdbTvCache.put("last_job_id", TableInfo.Column("last_job_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTmdbTvCache.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTmdbTvCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTmdbTvCache: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Two plain indexes are expected on tmdb_tv_cache, on tmdb_id and on updated_at.
        _indicesTmdbTvCache.add(TableInfo.Index("index_tmdb_tv_cache_tmdb_id", false, listOf("tmdb_id"), listOf("ASC")))
        _indicesTmdbTvCache.add(TableInfo.Index("index_tmdb_tv_cache_updated_at", false, listOf("updated_at"), listOf("ASC")))
        val _infoTmdbTvCache: TableInfo = TableInfo("tmdb_tv_cache", _columnsTmdbTvCache, _foreignKeysTmdbTvCache, _indicesTmdbTvCache)
        val _existingTmdbTvCache: TableInfo = read(connection, "tmdb_tv_cache")
        if (!_infoTmdbTvCache.equals(_existingTmdbTvCache)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |tmdb_tv_cache(com.melrelio.app.data.entity.TmdbTvCacheEntity).
                    | Expected:
                    |""".trimMargin() + _infoTmdbTvCache + """
                    |
                    | Found:
                    |""".trimMargin() + _existingTmdbTvCache))
        }
        // This map must list the iptv_channels columns that appear in its CREATE TABLE.
        val _columnsIptvChannels: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsIptvChannels.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("source_id", TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("tvgId", TableInfo.Column("tvgId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("tvgName", TableInfo.Column("tvgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("logo", TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The key and column name are group with no quotes. Quoting is needed only inside SQL
        // text, and read returns the bare name.
        _columnsIptvChannels.put("group", TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("headersJson", TableInfo.Column("headersJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // favoriteAt and watchedAt are the only nullable columns of iptv_channels.
        _columnsIptvChannels.put("favoriteAt", TableInfo.Column("favoriteAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIptvChannels.put("watchedAt", TableInfo.Column("watchedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This is the one non-empty foreign-key set in the method. A foreign key that changes on
        // only one side, or that exists on only one side, fails the check.
        val _foreignKeysIptvChannels: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // The arguments are the parent table, the on-delete action, the on-update action, the
        // child columns and the parent columns. So this reads as source_id referencing
        // player_sources.id with ON DELETE CASCADE and ON UPDATE NO ACTION, which matches the DDL
        // clause even though the DDL names the update action first.
        _foreignKeysIptvChannels.add(TableInfo.ForeignKey("player_sources", "CASCADE", "NO ACTION", listOf("source_id"), listOf("id")))
        val _indicesIptvChannels: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // A plain index on the foreign-key column, as in the DDL.
        _indicesIptvChannels.add(TableInfo.Index("index_iptv_channels_source_id", false, listOf("source_id"), listOf("ASC")))
        val _infoIptvChannels: TableInfo = TableInfo("iptv_channels", _columnsIptvChannels, _foreignKeysIptvChannels, _indicesIptvChannels)
        val _existingIptvChannels: TableInfo = read(connection, "iptv_channels")
        if (!_infoIptvChannels.equals(_existingIptvChannels)) {
            return RoomOpenDelegate.ValidationResult(false, ("""
                    |iptv_channels(com.melrelio.app.iptv.IptvChannel).
                    | Expected:
                    |""".trimMargin() + _infoIptvChannels + """
                    |
                    | Found:
                    |""".trimMargin() + _existingIptvChannels))
        }
        // Reached only when all twelve tables match. A success result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
