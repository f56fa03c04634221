/*
 * One function object with two jobs, chosen by kind, with untyped fields that are cast for the job
 * in hand.
 */
package app.ui.shared

import androidx.compose.runtime.MutableState
import app.analytics.AppHelpers
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

internal class OptionSelectOrMatchRangeLambda(
    private val kind: Int,
    private val activity: Any,
    private val dialogState: Any,
) : (Any) -> Any {
    override fun invoke(v: Any): Any {
        when (kind) {
            // Here v indexes AppearanceMode.entries, and an index outside them throws; the dialog
            // flag is cleared before the mode is applied.
            0 -> {
                val option = v as Int
                val state = dialogState as MutableState<Boolean>
                state.value = false
                val mode = AppearanceMode.entries[option]
                AppHelpers.applyAppearanceMode(activity as GeneralSettingsActivity, mode)
                return Unit
            }
            else -> {
                val match = v as MatchResult
                val start = activity as Ref.IntRef
                if (start.element == -1) {
                    start.element = match.range.first
                }
                val end = match.range.last + 1
                (dialogState as Ref.IntRef).element = end
                return ""
            }
        }
    }
}
