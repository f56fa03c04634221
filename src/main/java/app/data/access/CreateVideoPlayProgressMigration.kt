/*
 * The table is keyed by an AUTOINCREMENT integer id, while the unique (fileId, sourceId) index
 * keeps at most one progress row per file per source. Unlike the other tables here, its column
 * names are camelCase, so the entity's column names must use these exact spellings.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates the video_play_progress table with its columns and indices.
 */
class CreateVideoPlayProgressMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * The DEFAULT 0 on isCompleted applies only to inserts that leave the column out; the other
     * NOT NULL columns have no default. The raw strings keep their indentation, which SQLite
     * accepts.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the video_play_progress table
        database.execSQL(
            """
                    CREATE TABLE IF NOT EXISTS `video_play_progress` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `fileId` TEXT NOT NULL,
                        `sourceId` TEXT NOT NULL,
                        `fileName` TEXT NOT NULL,
                        `filePath` TEXT NOT NULL,
                        `currentPosition` INTEGER NOT NULL,
                        `totalDuration` INTEGER NOT NULL,
                        `progressPercentage` REAL NOT NULL,
                        `lastPlayTime` INTEGER NOT NULL,
                        `fileSize` INTEGER,
                        `isCompleted` INTEGER NOT NULL DEFAULT 0
                    )
                """,
        )

        // Create unique index on fileId and sourceId columns
        database.execSQL(
            """
                    CREATE UNIQUE INDEX IF NOT EXISTS `index_video_play_progress_fileId_sourceId` 
                    ON `video_play_progress` (`fileId`, `sourceId`)
                """,
        )

        // Create index on lastPlayTime column
        database.execSQL(
            """
                    CREATE INDEX IF NOT EXISTS `index_video_play_progress_lastPlayTime` 
                    ON `video_play_progress` (`lastPlayTime`)
                """,
        )
    }
}
