/*
 * Serves three callbacks, chosen by caseIndex: running a context-menu action and then closing its
 * session, looking up one library section row by id, or storing a received string. The meaning of
 * context changes with the branch. It is an optional close check in branch 0, the section id in
 * branch 1 and a second state in the last branch. Branch 1 prepares a statement on the caller's
 * connection, reads at most one row and uses the DAO only for its date converter.
 */
package app.ui

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.model.LibrarySectionEntity
import app.data.sql.SectionDao
import app.data.access.DateConverter

/**
 * Function1 whose behaviour is selected by [caseIndex]: case 0 runs a context menu action and closes the
 * menu session unless a close check says otherwise, case 1 queries one library section by id, otherwise
 * the received text is stored in one state and the other state is cleared.
 *
 * @param caseIndex The specific case to execute for the function.
 */
class SectionQueryFunction(
    private val caseIndex: Int,
    private val receivedObject: Any,
    private val context: Any?
) : (Any?) -> Any?{
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The session is cast before the action runs, so a wrong argument type throws
                // without running the action; the close check is only consulted after the action
                // has run.
                val session: TextContextMenuSession = p1 as TextContextMenuSession
                (receivedObject as Function0<Unit>).invoke()
                // Without a close check the session is always closed.
                val closeCheck = context as (() -> Any?)?
                if (closeCheck == null || closeCheck.invoke() as Boolean) {
                    session.close()
                }
                return Unit
            }

            1 -> {
                val conn: SQLiteConnection = p1 as SQLiteConnection
                val dao: SectionDao = receivedObject as SectionDao
                // LIMIT 1 stops after the first match, so at most one row is read.
                val sql: String = "SELECT * FROM library_sections WHERE id = ? LIMIT 1"
                val _stmt: SQLiteStatement = conn.prepare(sql)
                // A null id is bound as NULL, and since id = NULL is never true in SQL, no row
                // matches and the result is null.
                val id: String? = context as String?
                try {
                    val _argIndex: Int = 1
                    if (id == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, id)
                    }
                    // Column positions are resolved by name before reading; a missing column
                    // throws, and the finally block still closes the statement.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "order_index")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result: LibrarySectionEntity?
                    if (_stmt.step()) {
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getText(_columnIndexOfId)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpMediaType: String?
                        if (_stmt.isNull(_columnIndexOfMediaType)) {
                            _tmpMediaType = null
                        } else {
                            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        }
                        val _tmpOrderIndex: Int
                        // order_index is read without a null check and narrowed to Int, keeping
                        // only the low 32 bits of a larger value.
                        _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                        val _tmpCreatedAt: java.util.Date?
                        val _tmp: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        // The converter is handed null when a timestamp column is NULL.
                        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp)
                        val _tmpUpdatedAt: java.util.Date?
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = DateConverter.fromTimestamp(_tmp_1)
                        _result =
                            LibrarySectionEntity(
                                id = _tmpId!!,
                                name = _tmpName!!,
                                mediaType = _tmpMediaType!!,
                                orderIndex = _tmpOrderIndex,
                                createdAt = _tmpCreatedAt!!,
                                updatedAt = _tmpUpdatedAt!!,
                            )
                    } else {
                        _result = null
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed whether or not a section was found.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // Every index other than 0 and 1 lands here; the string is stored in the first
                // state before the second state is cleared to null.
                val result: String = p1 as String
                (receivedObject as MutableState<String>).value = result
                (context as MutableState<String?>).value = null
                return Unit
            }
        }
    }
}
