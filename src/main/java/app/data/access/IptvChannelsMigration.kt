/*
 * Creates the iptv_channels table for a Room schema upgrade between whichever versions the caller
 * passes in, then indexes its source_id column. Each channel row points at a player_sources row,
 * so deleting a source also removes its channels.
 */
package app.data.access

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class IptvChannelsMigration(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this statement run harmlessly when the table already exists;
        // favoriteAt and watchedAt are the only nullable columns.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `iptv_channels` (
                `id` TEXT NOT NULL, `source_id` TEXT NOT NULL, `name` TEXT NOT NULL,
                `url` TEXT NOT NULL, `tvgId` TEXT NOT NULL, `tvgName` TEXT NOT NULL,
                `logo` TEXT NOT NULL, `group` TEXT NOT NULL, `position` INTEGER NOT NULL,
                `headersJson` TEXT NOT NULL, `favoriteAt` INTEGER, `watchedAt` INTEGER,
                PRIMARY KEY(`id`), FOREIGN KEY(`source_id`) REFERENCES `player_sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """.trimIndent()
        )
        // The index name follows Room's index_<table>_<column> pattern.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_iptv_channels_source_id` ON `iptv_channels` (`source_id`)"
        )
    }
}
