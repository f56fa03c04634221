/*
 * Applies an edited appearance to a media server's source and saves it, then reports the result to
 * the activity. A null from applyAppearance or a failing save both end in the same failure path.
 * That path logs the error class, clears the saving flag and shows a toast. On success the
 * activity finishes.
 */
package com.melrelio.app.ui.mediasource

import android.widget.Toast
import com.melrelio.app.R
import io.sentry.android.core.SentryLogcatAdapter
import app.media.model.AppearanceJson
import app.data.model.AppearanceState
import app.mediasource.ui.MediaServerCardState

internal class SaveAppearanceJob(
    private val activity: MediaServerAppearanceActivity,
    private val request: MediaServerCardState,
    private val appearance: AppearanceState,
) {
    suspend fun run() {
        val item = request.item
        val result =
            runCatching {
                // The null result is turned into an exception so that runCatching records it as a
                // failure, like a failed save.
                val userInfo =
                    AppearanceJson.applyAppearance(item.source, appearance, item.plexResource)
                        ?: throw IllegalArgumentException("userInfo is not a JSON object")
                // Only persist when the appearance actually changed the source
                if (userInfo != item.source) {
                    activity.repository.value.save(userInfo)
                }
            }

        result.exceptionOrNull()?.let { error ->
            SentryLogcatAdapter.e("MediaServerAppearance", "save appearance failed: ${error.javaClass.simpleName}")
        }
        // The saving flag is reset on both outcomes, before the activity finishes or the toast is
        // shown.
        activity.uiState().saving.value = false
        if (result.isSuccess) {
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.media_source_appearance_save_error, Toast.LENGTH_SHORT).show()
        }
    }
}
