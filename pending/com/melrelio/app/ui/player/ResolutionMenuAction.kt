/*
 * Runs one of three actions chosen by kind. Kind 0 opens a quality menu dialog on a
 * PlayerActivity, kind 1 checks that a coroutine context is still active, and any other kind
 * returns host cast to AnnotatedString.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.text.AnnotatedString
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

class ResolutionMenuAction(
    private val kind: Int,
    private val host: Any?
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val activity = host as PlayerActivity
                val current = activity.viewModel.qualityMenu.value
                // An existing menu with options is used as is; otherwise one is built from the
                // resolutions, ids prefixed with direct|, and the current stream's resolution
                // preselected.
                val menu = if (current != null && current.hasOptions()) {
                    current
                } else {
                    val resolutions = activity.viewModel.resolutions.value ?: emptyList()
                    // Fewer than two resolutions leave nothing to choose between, so no dialog
                    // opens.
                    if (resolutions.size < 2) {
                        return Unit
                    }
                    val options = resolutions.map { resolution ->
                        val label = resolution.label(activity)
                        QualityOption("direct|" + resolution.id, label, label, resolution)
                    }
                    val selected = activity.viewModel.currentStream?.resolution
                    QualityMenu(selected?.let { "direct|" + it.id }, options, false)
                }
                if (menu.hasOptions()) {
                    // Any dialog already open is dismissed first, so only one is tracked in
                    // activeDialog.
                    activity.activeDialog?.dismiss()
                    val dialog = QualityMenuDialog(activity, menu, false, QualityChoiceAction(current, activity))
                    activity.activeDialog = dialog
                    activity.showDialog(dialog, true, DialogDismissAction(activity, dialog, false))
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
