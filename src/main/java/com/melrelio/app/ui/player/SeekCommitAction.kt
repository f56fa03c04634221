/*
 * Ends a gesture seek, recording a commit analytics event only if a seek was in progress.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.Ref

internal class SeekCommitAction(
    private val activity: PlayerActivity,
    private val seeking: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        if (seeking.element) {
            activity.viewModel.analytics.trackAction("seek", "commit", "gesture")
        }
        // Cleared unconditionally so a repeated call records nothing.
        seeking.element = false
    }
}
