/*
 * Wraps five unrelated one-argument callbacks in one function type, with the constructor's kind
 * choosing which branch runs. Each branch casts the stored target and the argument to the types it
 * needs. The branches forward to a snapshot observer, test cache expiry against a lookup's clock,
 * show a toast, copy focus into a boolean state, or register a disposal hook.
 */
package app.compose.snapshot

import android.widget.Toast
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import app.plex.CachedResult
import app.plex.CreditLookup
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity

internal class ComposeCallbackFunction(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    /**
     * Kind never changes after construction, so an instance always takes the same branch, and any
     * kind other than 0 to 3 reaches the context-menu branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            SnapshotStateObserver.c((target as SnapshotStateObserver), p1)
        }
        // Returns a Boolean for use as a predicate over map entries; with expiresAt 1000 and a
        // clock reading 1000, the entry is treated as expired.
        1 -> {
            // An entry is expired once its expiry time is not after the current clock value
            ((p1 as Map.Entry<*, *>).value as CachedResult).expiresAt <= ((target as CreditLookup).clock.invoke() as Number).toLong()
        }
        2 -> {
            val message = p1 as String?
            if (message != null) {
                Toast.makeText((target as SmbLoginActivity), message, 1).show()
            }
            Unit
        }
        3 -> {
            // The cast to FocusStateImpl means any other FocusState implementation throws here.
            val focusState = p1 as FocusState
            (target as MutableState<Boolean>).value = (focusState as FocusStateImpl).isFocused
            Unit
        }
        else -> {
            val provider = target as BasicTextContextMenuProvider
            (p1 as DisposableEffectScope).onDispose {
                provider.cancel()
            }
        }
    }
}
