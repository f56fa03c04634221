/*
 * Runs one of several player and UI actions as a no-argument function, picked by the integer kind
 * given at construction, with target cast to the type that kind expects. Kind 0 fires a text
 * field's IME action, kind 1 forwards a back press, kind 2 sets a LiveData's runner field to null
 * by reflection, and every other kind opens the resource selection dialog on a player activity. A
 * target of the wrong type for its kind fails with a ClassCastException when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.lifecycle.CoroutineLiveData
import app.data.model.VideoResolution
import com.melrelio.app.ui.player.PlayerPlayableResourceOption
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerPlayableResourceState
import com.melrelio.app.ui.player.PlayerTeardown
import com.melrelio.app.ui.player.ResourceSelectDialog

class PlayerMenuAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val node = target as CoreTextFieldSemanticsModifierNode
                // Builds a fresh semantics configuration from the node, then runs its OnImeAction
                // action; the !! throws if the node did not set that action.
                androidx.compose.ui.semantics.SemanticsConfiguration().also { c -> with(node) { c.applySemantics() } }[androidx.compose.ui.semantics.SemanticsActions.OnImeAction].action!!()
                return true
            }
            1 -> {
                return (target as OnBackPressedDispatcher).onBackPressed()
            }
            2 -> {
                val owner = target as CoroutineLiveData<*>
                // Field.set returns nothing, so this kind returns Unit after the private
                // blockRunner field is set to null.
                return CoroutineLiveData::class.java.getDeclaredField("blockRunner").apply { isAccessible = true }.set(owner, null)
            }
            else -> {
                val activity = target as PlayerActivity
                val current = activity.viewModel.folderSelectionView.value
                // An existing resource state is reused only if it has switchable options;
                // otherwise one is built from the direct resolutions.
                val state = if (current != null && current.hasSwitchableOptions) {
                    current
                } else {
                    // No switchable resource state yet: offer the direct resolutions instead
                    val resolutions = activity.viewModel.sourcesView.value ?: emptyList()
                    // With fewer than two resolutions there is nothing to switch between, so no
                    // dialog opens.
                    if (resolutions.size < 2) {
                        return Unit
                    }
                    val options = resolutions.map { resolution ->
                        val label = resolution.localizedName(activity)
                        // Option ids are "direct|" plus the resolution id, so id "hd" gives
                        // "direct|hd", the same form used below for the selected id.
                        PlayerPlayableResourceOption("direct|" + resolution.resolutionId, label, controlTitle = label, resolution = resolution)
                    }
                    val selected = activity.viewModel.mediaSource?.resolution
                    PlayerPlayableResourceState(
                        options,
                        if (selected != null) "direct|" + selected.resolutionId else null,
                        false,
                    )
                }
                if (state.hasSwitchableOptions) {
                    // Any earlier decision dialog is dismissed and replaced, so decisionDialogRef
                    // tracks only the newest one.
                    activity.decisionDialogRef?.dismiss()
                    val dialog = ResourceSelectDialog(
                        activity,
                        state,
                        false,
                        PlaybackSelectLambda(1, current, activity)
                    )
                    activity.decisionDialogRef = dialog
                    PlayerActivity.showDialog(activity, dialog, true, PlayerTeardown(activity, dialog, false))
                }
                return Unit
            }
        }
    }
}
