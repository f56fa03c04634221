/*
 * Dispatches one of three single-argument callbacks, chosen by the kind fixed at construction.
 * Each branch casts the argument and the stored target to its own types, so a target of the wrong
 * type fails with ClassCastException. Kind 0 returns the stored Callable's result and ignores the
 * connection. Kind 1 shows the selection toolbar, and any other kind returns a picked source.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import java.util.concurrent.Callable

class DispatchFunction1(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = arg0 as SQLiteConnection
                val target0 = target as Callable<*>
                target0.call()
            }
            1 -> {
                val offset = arg0 as Offset
                val target0 = target as TextFieldSelectionManager
                target0.showSelectionToolbar()
                Unit
            }
            else -> {
                val source = arg0 as PlayerSource?
                val target0 = target as SmbLoginActivity
                // A null source leaves the screen open with no result. Otherwise the source id is
                // returned under sourceId and the screen closes.
                if (source != null) {
                    val intent = Intent().putExtra("sourceId", source.id)
                    target0.setResult(Activity.RESULT_OK, intent)
                    target0.finish()
                }
                Unit
            }
        }
    }
}
