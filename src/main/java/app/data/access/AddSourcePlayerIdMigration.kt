/*
 * Adds a nullable TEXT column to an existing media_downloads table; existing rows get NULL, and
 * SQLite rejects the statement if the column is already there.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 迁移：给 media_downloads 表添加 source_player_id 列。
 */
class AddSourcePlayerIdMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `media_downloads` ADD COLUMN `source_player_id` TEXT"
        )
    }
}
