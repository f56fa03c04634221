/*
 * Opens and checks the SQLite database behind the downloads table through Room. On first creation
 * it builds the table and stores an identity hash. On later opens, Room compares that hash and
 * onValidateSchema compares the live table with the expected columns. downloadDao hands out one
 * DAO object per database instance.
 */
package com.ketch.internal.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class DownloadDatabase_Impl : DownloadDatabase() {
    /**
     * Volatile so that a DAO set under the lock in downloadDao is seen by threads that read it
     * without the lock.
     */
    @Volatile
    private var _downloadDao: DownloadDao_Impl? = null

    /**
     * Only the downloads table is tracked for changes; there are no views or shadow tables.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "downloads")

    /**
     * Schema version 1. The same hash is passed as both the identity and legacy hash, and it
     * matches the value written into room_master_table below.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, "zennonex-downloads-1", "zennonex-downloads-1") {
        override fun createAllTables(connection: SQLiteConnection) {
            // Column names, types and NOT NULL must agree with the list in onValidateSchema, or
            // opening fails validation.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`url` TEXT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER NOT NULL, `headersJson` TEXT NOT NULL, `timeQueued` INTEGER NOT NULL, `status` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL, `downloadedBytes` INTEGER NOT NULL, `speedInBytePerMs` REAL NOT NULL, `uuid` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `eTag` TEXT NOT NULL, `userAction` TEXT NOT NULL, `metaData` TEXT NOT NULL, `failureReason` TEXT NOT NULL, PRIMARY KEY(`id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'zennonex-downloads-1')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `downloads`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            val columns = LinkedHashMap<String, TableInfo.Column>()
            listOf("url" to "TEXT", "path" to "TEXT", "fileName" to "TEXT", "tag" to "TEXT", "id" to "INTEGER", "headersJson" to "TEXT",
                "timeQueued" to "INTEGER", "status" to "TEXT", "totalBytes" to "INTEGER", "downloadedBytes" to "INTEGER", "speedInBytePerMs" to "REAL",
                "uuid" to "TEXT", "lastModified" to "INTEGER", "eTag" to "TEXT", "userAction" to "TEXT", "metaData" to "TEXT", "failureReason" to "TEXT",
            ).forEach { (name, type) -> columns[name] = TableInfo.Column(name, type, true, if (name == "id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY) }
            val expected = TableInfo("downloads", columns, HashSet(), HashSet())
            val existing = read(connection, "downloads")
            // The message shows both table descriptions so that a mismatch can be traced column by
            // column.
            return if (expected == existing) ValidationResult(true, null)
            else ValidationResult(false, "downloads(com.ketch.internal.database.DownloadEntity).\n Expected:\n$expected\n Found:\n$existing")
        }
    }

    override fun clearAllTables() {
        performClear(false, "downloads")
    }

    override fun getRequiredTypeConverterClasses(): Map<kotlin.reflect.KClass<*>, List<kotlin.reflect.KClass<*>>> = mapOf(DownloadDao_Impl::class to emptyList())

    /**
     * Double-checked: the second null test under the lock keeps two threads from each creating a
     * DAO.
     */
    override fun downloadDao(): DownloadDao_Impl = _downloadDao ?: synchronized(this) {
        _downloadDao ?: DownloadDao_Impl(this).also { _downloadDao = it }
    }
}
