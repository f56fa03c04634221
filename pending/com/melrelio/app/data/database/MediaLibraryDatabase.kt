package com.melrelio.app.data.database

import dao.ActorCreditsParams
import app.data.queries.DatabaseHolder
import dao.EmbyMediaStream
import app.data.queries.ItemViewHolder
import app.data.queries.LibraryFileDao
import app.data.queries.LibraryFolderDaoImpl
import app.data.queries.MediaDao
import app.data.queries.MediaFileDao
import app.data.queries.PlayerSourceDao
import dao.SeasonDao
import dao.SyncDao
import app.epg.ChannelDao
import app.db.migrations.LibraryScanTablesMigration
import migration.Migration10To11
import migration.Migration1To2
import migration.Migration2To3
import migration.Migration3To4
import migration.Migration4To5
import migration.Migration5To6
import migration.Migration6To7
import migration.Migration8To9
import migration.Migration9To10

import androidx.room.RoomDatabase

abstract class MediaLibraryDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): ChannelDao
    abstract fun folderDao(): LibraryFolderDaoImpl
    abstract fun seasonDao(): SeasonDao
    abstract fun episodeDao(): ItemViewHolder
    abstract fun playbackDao(): DatabaseHolder
    abstract fun watchStateDao(): LibraryFileDao
    abstract fun subtitleDao(): MediaDao
    abstract fun libraryDao(): PlayerSourceDao
    abstract fun sourceDao(): ActorCreditsParams
    abstract fun tokenDao(): EmbyMediaStream
    abstract fun syncDao(): SyncDao
    abstract fun cacheDao(): MediaFileDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE visible to other threads at once.
         */
        @Volatile
        @JvmField
        var INSTANCE: MediaLibraryDatabase? = null

        /**
         * Each migration gets its (from, to) pair. The chain must run 1→11 with no gap. Dropping
         * or renumbering one step blocks upgrades from that version onward. Step 7→8 comes from
         * LibraryScanTablesMigration, not a MigrationXToY class. JvmField lets Java read these as
         * plain static fields.
         */
        @JvmField
        val MIGRATION_1_2 = Migration1To2(1, 2)
        @JvmField
        val MIGRATION_2_3 = Migration2To3(2, 3)
        @JvmField
        val MIGRATION_3_4 = Migration3To4(3, 4)
        @JvmField
        val MIGRATION_4_5 = Migration4To5(4, 5)
        @JvmField
        val MIGRATION_5_6 = Migration5To6(5, 6)
        @JvmField
        val MIGRATION_6_7 = Migration6To7(6, 7)
        @JvmField
        val MIGRATION_7_8 = LibraryScanTablesMigration(7, 8)
        @JvmField
        val MIGRATION_8_9 = Migration8To9(8, 9)
        @JvmField
        val MIGRATION_9_10 = Migration9To10(9, 10)
        @JvmField
        val MIGRATION_10_11 = Migration10To11(10, 11)
    }
}
