/*
 * Bundles several unrelated no-argument actions into one callable, picking the action by the
 * integer kind and casting target to the type that action needs. Kinds 0 to 2 forward to library
 * objects. Kind 3 opens an option sheet on a player screen, and every other kind shows a
 * single-choice source dialog on an IPTV screen. The target must match the kind, because each
 * branch casts it unchecked and a mismatch throws a ClassCastException. Kind 0 always yields true,
 * kind 2 yields the forwarded call's result, and the rest yield Unit.
 */
package app.action

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.lifecycle.CoroutineLiveData
import app.iptv.SourceChoiceListener
import app.text.PlaybackSelectLambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.player.OptionSheetDialog
import com.melrelio.app.ui.player.OptionSheetState
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.SheetDismissListener
import com.melrelio.app.ui.player.SheetOption

/**
 * kind is fixed at construction, so an instance always runs the same branch, and target is only
 * cast when invoke runs.
 */
class ActionFunction0(
    val kind: Int,
    val target: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                CoreTextFieldSemanticsModifierNode.a(target as CoreTextFieldSemanticsModifierNode)
                true
            }
            1 -> {
                (target as OnBackPressedDispatcher).onBackPressed()
                Unit
            }
            2 -> CoroutineLiveData.a(target as CoroutineLiveData<*>)
            3 -> {
                val activity = target as PlayerActivity
                // The view model's current sheet state is used whenever it has choices; a null
                // state or one without choices leads to the rebuild below.
                val current = activity.viewModel.optionSheetState.value
                // Fall back to a sheet built from the available resolutions.
                val ok = current?.takeIf { it.hasChoices() }
                    ?: run {
                        val resolutions = activity.viewModel.resolutions.value ?: emptyList()
                        // With fewer than two resolutions, as with none or exactly one, there is
                        // nothing to choose. This return leaves invoke itself, not just the run
                        // block, so no dialog is shown.
                        if (resolutions.size < 2) {
                            return Unit
                        }
                        val options = resolutions
                            .map { resolution ->
                                val label = resolution.displayName(activity)
                                // Each option key is "direct|" plus the resolution id, and the
                                // selected key below uses the same prefix, so the current stream's
                                // resolution matches its option.
                                SheetOption(
                                    "direct|" + resolution.id,
                                    label,
                                    label,
                                    resolution,
                                    2004,
                                )
                            }
                        // The selected key is null when there is no current stream or it has no
                        // resolution, and then no option is marked.
                        OptionSheetState(
                            activity.viewModel.currentStream
                                ?.resolution
                                ?.let { selected ->
                                    "direct|" + selected.id
                                },
                            options,
                            false,
                        )
                    }

                // Checked again because a sheet rebuilt from resolutions has not been tested for
                // choices yet.
                if (ok.hasChoices()) {
                    // Any open sheet is dismissed before the new one is stored, so sheetDialog
                    // holds just the newest dialog.
                    activity.sheetDialog?.dismiss()
                    // The callback gets current, the view model's state, which is null or
                    // choice-less when the sheet was rebuilt.
                    val callback = PlaybackSelectLambda(1, current, activity)
                    val outer = OptionSheetDialog(activity, ok, false, callback)
                    activity.sheetDialog = outer
                    PlayerActivity.showDialog(activity, outer, true, SheetDismissListener(activity, outer, false))
                }
                Unit
            }

            else -> {
                val activity = target as IptvActivity
                MaterialAlertDialogBuilder(activity)
                    .setTitle(2131886719)
                    .setSingleChoiceItems(
                        (listOf(activity.getString(2131886649)) +
                            activity.sources.map { it.name ?: "" })
                            .toTypedArray(),
                        activity.sources.indexOfFirst { it.id == activity.source } + 1,
                        SourceChoiceListener(activity),
                    )
                    .setNegativeButton(2131886652, null)
                    .show()
                Unit
            }
        }
    }
}
