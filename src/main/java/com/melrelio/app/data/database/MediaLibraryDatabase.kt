package com.melrelio.app.data.database

import app.data.access.AddScrapedActorJsonMigration
import app.data.access.AddScrapedFileCountMigration
import app.data.access.AddScrapedGenreJsonMigration
import app.data.access.AddSourcePlayerIdMigration
import app.data.access.CreateLibraryScrapedTablesMigration
import app.data.access.CreateMediaDownloadsMigration
import app.data.access.CreateVideoPlayProgressMigration
import app.data.access.IptvChannelsMigration
import app.data.access.MediaLibraryDatabaseProvider
import app.data.access.RebuildLibrarySectionsMigration
import app.data.dao.PlayerSourceDao
import app.data.store.ChannelDao
import app.db.migrations.LibraryScanTablesMigration
import app.library.dao.LibraryFolderDao
import app.library.dao.LibraryScanFileAdapters
import app.library.dao.MediaDownloadInserter
import app.library.dao.MediaLibraryDaos
import app.library.dao.ScanFolderDaoImpl
import app.library.dao.ScanJobDaoImpl
import app.library.dao.ScanRecordDaoImpl
import app.library.dao.ScrapedEpisodeDao
import app.library.dao.ScrapedMediaDao
import app.library.dao.TmdbTvCacheStore

import android.content.Context
import androidx.room.RoomDatabase

abstract class MediaLibraryDatabase : RoomDatabase() {
    abstract fun iptvChannelDao(): ChannelDao
    abstract fun libraryFolderDao(): LibraryFolderDao
    abstract fun scrapedEpisodeDao(): ScrapedEpisodeDao
    abstract fun scanFolderDao(): ScanFolderDaoImpl
    abstract fun scanJobDao(): ScanJobDaoImpl
    abstract fun librarySectionDao(): MediaLibraryDaos
    abstract fun scrapedMediaDao(): ScrapedMediaDao
    abstract fun playerSourceDao(): PlayerSourceDao
    abstract fun videoProgressDao(): ScanRecordDaoImpl
    abstract fun tmdbCacheDao(): TmdbTvCacheStore
    abstract fun scanFileDao(): LibraryScanFileAdapters
    abstract fun mediaDownloadDao(): MediaDownloadInserter

    // The player source DAO, under the name most callers use.
    fun libraryDao(): PlayerSourceDao = playerSourceDao()

    companion object {
        /**
         * Volatile makes a write to instance visible to other threads at once.
         */
        @Volatile
        @JvmField
        var instance: MediaLibraryDatabase? = null

        /**
         * Builds the database once, with every migration step, and hands the same instance to
         * each later caller.
         */
        @JvmField
        val DATABASE_CALLBACK = MediaLibraryDatabaseProvider()

        @JvmStatic
        fun getInstance(context: Context): MediaLibraryDatabase = DATABASE_CALLBACK.getDatabase(context)

        @JvmStatic
        fun getDatabase(context: Context): MediaLibraryDatabase = DATABASE_CALLBACK.getDatabase(context)

        /**
         * Each migration gets its (from, to) pair. The chain must run 1→11 with no gap. Dropping
         * or renumbering one step blocks upgrades from that version onward. Step 7→8 comes from
         * LibraryScanTablesMigration. JvmField lets Java read these as
         * plain static fields.
         */
        @JvmField
        val MIGRATION_1_2 = CreateVideoPlayProgressMigration(1, 2)
        @JvmField
        val MIGRATION_2_3 = CreateLibraryScrapedTablesMigration(2, 3)
        @JvmField
        val MIGRATION_3_4 = RebuildLibrarySectionsMigration(3, 4)
        @JvmField
        val MIGRATION_4_5 = CreateMediaDownloadsMigration(4, 5)
        @JvmField
        val MIGRATION_5_6 = AddSourcePlayerIdMigration(5, 6)
        @JvmField
        val MIGRATION_6_7 = AddScrapedGenreJsonMigration(6, 7)
        @JvmField
        val MIGRATION_7_8 = LibraryScanTablesMigration(7, 8)
        @JvmField
        val MIGRATION_8_9 = AddScrapedFileCountMigration(8, 9)
        @JvmField
        val MIGRATION_9_10 = AddScrapedActorJsonMigration(9, 10)
        @JvmField
        val MIGRATION_10_11 = IptvChannelsMigration(10, 11)
    }
}
