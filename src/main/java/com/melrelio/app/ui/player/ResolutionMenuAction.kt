/*
 * Runs one of three actions chosen by kind. Kind 0 opens a quality menu dialog on a
 * PlayerActivity, kind 1 checks that a coroutine context is still active, and any other kind
 * returns host cast to AnnotatedString.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.text.AnnotatedString
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import app.text.PlaybackSelectLambda
import kotlinx.coroutines.ensureActive

class ResolutionMenuAction(
    private val kind: Int,
    private val host: Any?
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val activity = host as PlayerActivity
                val current = activity.viewModel.folderSelectionView.value
                // An existing menu with options is used as is; otherwise one is built from the
                // resolutions, ids prefixed with direct|, and the current stream's resolution
                // preselected.
                val menu = if (current != null && current.hasSwitchableOptions) {
                    current
                } else {
                    val resolutions = activity.viewModel.sourcesView.value ?: emptyList()
                    // Fewer than two resolutions leave nothing to choose between, so no dialog
                    // opens.
                    if (resolutions.size < 2) {
                        return Unit
                    }
                    val options = resolutions.map { resolution ->
                        val label = resolution.localizedName(activity)
                        PlayerPlayableResourceOption("direct|" + resolution.resolutionId, label, controlTitle = label, resolution = resolution)
                    }
                    val selected = activity.viewModel.mediaSource?.resolution
                    PlayerPlayableResourceState(options, selected?.let { "direct|" + it.resolutionId }, false)
                }
                if (menu.hasSwitchableOptions) {
                    // Any dialog already open is dismissed first, so only one is tracked in
                    // activeDialog.
                    activity.activeDialog?.dismiss()
                    val dialog = ResourceSelectDialog(activity, menu, false, PlaybackSelectLambda(1, current, activity))
                    activity.activeDialog = dialog
                    activity.showDialog(dialog, true, { if (activity.activeDialog === dialog) activity.activeDialog = null })
                }
                Unit
            }
            1 -> {
                (host as CoroutineContext).ensureActive()
                Unit
            }
            else -> {
                host as AnnotatedString
            }
        }
    }
}
