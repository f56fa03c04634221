/*
 * Runs when the resume dialog appears. It focuses the resume button when asked to. It starts the
 * auto-select countdown in the activity's lifecycle scope, but only if the dialog window already
 * has focus and the activity is neither finishing nor destroyed.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

/** Focuses the resume button when asked and starts the countdown once the dialog window has focus. */
internal class ResumeDialogShowListener(
    private val shouldFocusResume: Boolean,
    private val resumeButtonRef: Ref.ObjectRef<TextView>,
    private val dialog: PlayerInteractionDialog,
    private val activity: PlayerActivity,
    private val decisionRef: Ref.ObjectRef<AutoSelectCountdown>,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        if (shouldFocusResume) {
            resumeButtonRef.element.requestFocus()
        }
        val decorView = dialog.window?.decorView
        // If the window lacks focus when the dialog is shown, this listener does not start the
        // countdown.
        if (decorView != null && decorView.hasWindowFocus() && !activity.isFinishing && !activity.isDestroyed) {
            decisionRef.element.start(activity.lifecycleScope)
        }
    }
};
