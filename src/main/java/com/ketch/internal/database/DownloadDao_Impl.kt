/*
 * Stores download records in the SQLite table downloads through Room and reads them back. Writes
 * (insert, update, remove) are suspend calls, reads (all rows, rows by tag, one row by id) are
 * suspend calls too, and there is also a Flow of all rows. The constructor builds the write
 * statements once and keeps them in fields. Each method then puts its SQL and arguments into a
 * Callable from this package and passes it to CoroutinesRoom, with true for the transaction flag
 * on writes and false on reads. Each read gets a new RoomSQLiteQuery that its Callable releases.
 * The three list reads return rows oldest timeQueued first.
 */
package com.ketch.internal.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal class DownloadDao_Impl(
  private val __db: DownloadDatabase_Impl,
) {
  /**
   * Writes all seventeen columns with INSERT OR REPLACE. It is built once in init, and every
   * InsertCallable uses this same adapter.
   */
  private val __insertionAdapterOfDownloadEntity: EntityInsertionAdapter<DownloadEntity>

  /**
   * Rewrites the row whose id matches the entity. It is built once in init and passed to each
   * UpdateCallable.
   */
  private val __updateAdapterOfDownloadEntity: EntityDeletionOrUpdateAdapter<DownloadEntity>

  /**
   * Shared DELETE-by-id statement. RemoveCallable acquires it, binds the id and releases it on
   * each call.
   */
  private val __preparedStmtOfRemove: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfDownloadEntity = object : EntityInsertionAdapter<DownloadEntity>(__db) {
      // With OR REPLACE, a row that breaks a unique constraint is deleted before the new one is
      // written, so inserting an existing download overwrites it instead of failing.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloads` (`url`,`path`,`fileName`,`tag`,`id`,`headersJson`,`timeQueued`,`status`,`totalBytes`,`downloadedBytes`,`speedInBytePerMs`,`uuid`,`lastModified`,`eTag`,`userAction`,`metaData`,`failureReason`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions match the column list above one to one. If a column is added, the SQL, both
      // bind methods and every reader Callable must change together. speedInBytePerMs is widened
      // to Double here and read back with getFloat.
      override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
        statement.bindString(1, entity.url)
        statement.bindString(2, entity.path)
        statement.bindString(3, entity.fileName)
        statement.bindString(4, entity.tag)
        statement.bindLong(5, entity.id.toLong())
        statement.bindString(6, entity.headersJson)
        statement.bindLong(7, entity.timeQueued)
        statement.bindString(8, entity.status)
        statement.bindLong(9, entity.totalBytes)
        statement.bindLong(10, entity.downloadedBytes)
        statement.bindDouble(11, entity.speedInBytePerMs.toDouble())
        statement.bindString(12, entity.uuid)
        statement.bindLong(13, entity.lastModified)
        statement.bindString(14, entity.eTag)
        statement.bindString(15, entity.userAction)
        statement.bindString(16, entity.metaData)
        statement.bindString(17, entity.failureReason)
      }
    }
    this.__updateAdapterOfDownloadEntity = object :
        EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      // OR ABORT fails this statement on a constraint violation. If no row has the id, zero rows
      // change and no error is raised.
      override fun createQuery(): String =
          "UPDATE OR ABORT `downloads` SET `url` = ?,`path` = ?,`fileName` = ?,`tag` = ?,`id` = ?,`headersJson` = ?,`timeQueued` = ?,`status` = ?,`totalBytes` = ?,`downloadedBytes` = ?,`speedInBytePerMs` = ?,`uuid` = ?,`lastModified` = ?,`eTag` = ?,`userAction` = ?,`metaData` = ?,`failureReason` = ? WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
        statement.bindString(1, entity.url)
        statement.bindString(2, entity.path)
        statement.bindString(3, entity.fileName)
        statement.bindString(4, entity.tag)
        statement.bindLong(5, entity.id.toLong())
        statement.bindString(6, entity.headersJson)
        statement.bindLong(7, entity.timeQueued)
        statement.bindString(8, entity.status)
        statement.bindLong(9, entity.totalBytes)
        statement.bindLong(10, entity.downloadedBytes)
        statement.bindDouble(11, entity.speedInBytePerMs.toDouble())
        statement.bindString(12, entity.uuid)
        statement.bindLong(13, entity.lastModified)
        statement.bindString(14, entity.eTag)
        statement.bindString(15, entity.userAction)
        statement.bindString(16, entity.metaData)
        statement.bindString(17, entity.failureReason)
        // Position 18 feeds the WHERE clause. Position 5 binds the same id, so an update never
        // changes a row's id.
        statement.bindLong(18, entity.id.toLong())
      }
    }
    this.__preparedStmtOfRemove = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM downloads WHERE id = ?"
    }
    // The delete-all statement is built but never kept.
    object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM downloads"
    }
  }

  /**
   * Runs in a transaction on Room's executor and suspends until the write commits or throws.
   */
  suspend fun insert(download: DownloadEntity): Unit = CoroutinesRoom.execute(__db,
      true, InsertCallable(__db, download, __insertionAdapterOfDownloadEntity))

  suspend fun update(download: DownloadEntity): Unit = CoroutinesRoom.execute(__db, true, UpdateCallable(__db, download, __updateAdapterOfDownloadEntity))

  /**
   * Removing an id that has no row is a no-op.
   */
  suspend fun remove(id: Int): Unit = CoroutinesRoom.execute(__db,
      true, RemoveCallable(__db, id, __preparedStmtOfRemove))

  fun getAllEntityFlow(): Flow<List<DownloadEntity>> {
    // The Flow's Callable owns this query object and releases it only in finalize, because the
    // Flow runs the same query again on each change.
    val _rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloads ORDER BY timeQueued ASC",
        0)
    // Observes the downloads table and emits a new list after each change Room records there, for
    // example after insert, update or remove through this class.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("downloads"),
        GetAllEntityFlowCallable(__db, _rawQuery))
  }

  suspend fun getAllEntity(): List<DownloadEntity> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads ORDER BY timeQueued ASC", 0)
    // If the calling coroutine is cancelled, Room cancels the running query through this signal.
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetAllEntityCallable(__db, _statement))
  }

  suspend fun getAllEntityByTag(tag: String): List<DownloadEntity> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE tag = ? ORDER BY timeQueued ASC", 1)
    // Match is exact string equality. A tag that has no rows gives an empty list, not an error.
    _statement.bindString(1, tag)
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetAllEntityByTagCallable(__db, _statement))
  }

  suspend fun find(id: Int): DownloadEntity? {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE id = ?", 1)
    // FindCallable reads only the first result row and returns null when no row has this id.
    _statement.bindLong(1, id.toLong())
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, FindCallable(__db, _statement))
  }
}
