/*
 * Casts the stored target and each value by kind, then takes one of three actions: it passes both
 * to WorkSpecDao_Impl.b and returns its result, gives an Episode to the dialog's onSelected and
 * then dismisses the dialog, or stores a TextLayoutResult on a TextLinkScope.
 */
package app.work.dispatch

import app.data.model.Episode
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.work.impl.model.WorkSpecDao_Impl
import com.melrelio.app.ui.player.PlaybackEpisodeDialog
import java.util.HashMap

/**
 * Callback compartido que reenvía el valor a un destino distinto según [kind].
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> WorkSpecDao_Impl.b(target as WorkSpecDao_Impl, value as HashMap<*, *>)
            1 -> {
                val selected = value as Episode
                val dialog = target as PlaybackEpisodeDialog
                dialog.onSelected.invoke(selected)
                dialog.dismiss()
                Unit
            }
            else -> {
                val result = value as TextLayoutResult
                val scope = target as TextLinkScope?
                if (scope != null) {
                    scope.textLayoutResult = result
                }
                Unit
            }
        }
    }
}
