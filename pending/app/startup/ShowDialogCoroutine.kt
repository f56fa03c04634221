package app.startup

import app.analytics.EngineCloseRef
import app.dialog.VersionPromptDialog
import com.melrelio.app.MainActivity

class ShowDialogCoroutine(
    private val activity: MainActivity,
    private val dialog: EngineCloseRef,
) {
    /**
     * Shows a dialog, so it must run on the main thread.
     */
    fun run() { VersionPromptDialog(activity, dialog.adapter).show() }
}
