/*
 * Merges the edited appearance state into the card's player source and persists it only if the
 * result differs. It then clears the activity's saving flag and either finishes the activity on
 * success or shows a failure toast.
 */
package com.melrelio.app.ui.mediasource

import android.widget.Toast
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import app.ui.compose.MediaServerCardState
import app.data.model.AppearanceState
import app.data.model.withAppearance

class SaveAppearanceCoroutine(
    private val activity: MediaServerAppearanceActivity,
    private val appearance: MediaServerCardState,
    private val userInfoSpec: AppearanceState,
) {
    suspend operator fun invoke() {
        var ok = false
        try {
            val src = appearance.item.source
            // A null merge result is turned into an exception, so it takes the same logged failure
            // path as a persist error.
            val newSrc: PlayerSource = src.withAppearance(
                userInfoSpec, appearance.item.descriptor
            ) ?: throw IllegalArgumentException("userInfo is not a JSON object")
            if (newSrc != src) {
                activity.mediaViewModel.value.persistSource(newSrc)
            }
            ok = true
        } catch (e: Throwable) {
            HMLog.e("MediaServerAppearance", "save appearance failed: ${e.javaClass.simpleName}")
        }
        // The saving flag is cleared on both paths, before finishing or toasting.
        activity.appearanceViewModel.isSaving.value = false
        if (ok) {
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.appearance_save_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
