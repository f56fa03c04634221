/*
 * Works as a predicate chosen by `kind`: kind 0 uses the SQLiteConnection passed in to ask whether
 * media_downloads holds any row, and any other kind reports whether the string passed in contains
 * a non-whitespace character.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class DownloadChecks(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = previous as SQLiteConnection
                val `$tmp0_rawStmt` = "SELECT EXISTS(SELECT 1 FROM media_downloads)"
                val _stmt = connection.prepare(`$tmp0_rawStmt`)
                try {
                    val `_result`: Boolean?
                    if (_stmt.step()) {
                        val `_tmp`: Int?
                        if (_stmt.isNull(0)) {
                            `_tmp` = null
                        } else {
                            `_tmp` = _stmt.getLong(0).toInt()
                        }
                        // EXISTS yields 1 or 0, which maps to true or false, so an empty table
                        // gives false rather than null.
                        `_result` = `_tmp`?.let { it != 0 }
                    } else {
                        `_result` = null
                    }
                    `_result`
                } finally {
                    _stmt.close()
                }
            }

            else -> (previous as String).isNotBlank()
        }
}
