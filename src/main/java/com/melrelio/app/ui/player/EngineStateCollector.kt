/*
 * Drives the activity's engine dialogs from each selection state it receives. A closed state
 * dismisses the dialogs, cancels the selection job and hides loading. An open state with a
 * download target shows a download dialog for that engine, and any other open state shows the
 * selection dialog. A dialog is built only when the matching one is absent, and every emission
 * re-renders it in place.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.flow.FlowCollector

class EngineStateCollector(
    private val activity: PlayerActivity,
    private val selection: PlayerEngineSelection
) : FlowCollector<EngineSelectionState> {

    override suspend fun emit(value: EngineSelectionState) {
        if (!value.open) {
            activity.dismissSelectionDialogs()
            activity.selectionJob?.cancel()
            activity.selectionJob = null
            // Hiding the loading view is posted to that view, so it runs on the UI thread after
            // this emission returns.
            activity.loadingView.post { activity.showLoading(false) }
            return
        }

        val downloadingEngine = value.downloadTarget
        if (downloadingEngine != null) {
            if (activity.downloadDialog?.kind != downloadingEngine) {
                activity.dismissSelectionDialogs()
                val dialog = PlayerEngineDownloadDialog(
                    context = activity,
                    kind = downloadingEngine,
                    onRetry = { selection.choose(downloadingEngine) },
                    onCancel = selection::close
                )
                activity.downloadDialog = dialog
                activity.showDialog(dialog, onDismiss = DownloadDismissAction(activity, dialog, selection)::invoke)
            }
            // first throws NoSuchElementException if no option's kind equals the download target.
            activity.downloadDialog?.render(value.options.first { it.kind == downloadingEngine })
            return
        }

        if (activity.selectionDialog == null) {
            activity.dismissSelectionDialogs()
            val dialog = PlayerEngineSelectionDialog(
                context = activity,
                initial = value,
                onChoose = selection::choose,
                onCancel = selection::close
            )
            activity.selectionDialog = dialog
            activity.showDialog(dialog, onDismiss = SelectionDismissAction(activity, dialog, selection)::invoke)
        }
        activity.selectionDialog?.render(value)
    }
}
