/*
 * Maps an integer kind to one cast-and-call on an untyped target, so a single invokable class can
 * stand in for several small lambdas. Each branch casts target to the type it expects, and a
 * mismatched pairing throws ClassCastException. Kind 0, kind 5 and the fallback return data, while
 * the other branches return Unit.
 */
package app.analytics

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.runtime.MutableState
import app.compose.readBoolean
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.player.ItemSource

/** Runs one of several small actions on [target], chosen by [kind] */
class DelegatingAction(private val kind: Int, private val target: Any) : () -> Any? {
    /**
     * Any kind outside 0 to 5, negative values included, falls through to the text context menu
     * branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Listing runs after pruneOldFiles, so the name-to-bytes map reflects the directory after
        // pruning, and each file is read whole into memory.
        0 -> { target as FileLogger; target.pruneOldFiles(); target.listLogFiles().associate { it.name to it.readBytes() } }
        1 -> { target as ItemSource; target.adjust(-0.01); Unit }
        2 -> { target as MediaDetailActivity; target.dialogState.value = null; Unit }
        3 -> { val toggle = target as MutableState<Boolean>; toggle.value = !toggle.readBoolean(); Unit }
        4 -> {
            val ctx = target as SettingsFragment
            val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(android.content.Intent.EXTRA_TEXT, ctx.getString(R.string.share_message))
            }
            // Wraps the send intent in a chooser titled with the share string, so the user picks
            // which app receives the text.
            ctx.startActivity(android.content.Intent.createChooser(shareIntent, ctx.getString(R.string.share)))
        }
        5 -> (target as SelectionRegistrarImpl).nextSelectableId()
        else -> (target as TextContextMenuDataProvider).data()
    }
}
