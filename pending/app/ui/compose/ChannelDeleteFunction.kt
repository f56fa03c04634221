/*
 * Runs one action chosen by kind: kind 0 sets a semantics content description from the payload,
 * kind 1 deletes one source's channels through a prepared statement on the passed connection, and
 * any other kind forwards both values to TypeReference. Each branch casts its values, so a
 * mismatched kind throws ClassCastException.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.sqlite.SQLiteConnection
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

// The meaning of both the payload and the invoke argument depends on kind.
class ChannelDeleteFunction(
    private val kind: Int,
    private val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = param as SemanticsPropertyReceiver
                receiver.contentDescription = payload as String
                return Unit
            }
            1 -> {
                val statement = (param as SQLiteConnection)
                    .prepare("DELETE FROM iptv_channels WHERE source_id = ?")
                val sourceId = payload as String?
                try {
                    // A null source id binds SQL NULL, and since source_id = NULL never matches,
                    // the delete then removes no rows.
                    if (sourceId == null) statement.bindNull(1) else statement.bindText(1, sourceId)
                    statement.step()
                    return Unit
                } finally {
                    // Closes the statement even when binding or stepping throws.
                    statement.close()
                }
            }
            else -> return TypeReference.a(payload as TypeReference, param as KTypeProjection)
        }
    }
}
