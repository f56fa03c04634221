/*
 * Runs accent-color extraction for a picked image on the Default dispatcher, then updates the
 * activity's UI state: the icon-loading flag is cleared either way, and on success the color and
 * base64 data are merged into the current appearance.
 */
package com.melrelio.app.ui.mediasource

import android.net.Uri
import android.widget.Toast
import com.melrelio.app.R
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.model.AppearanceState
import app.mediasource.ui.ExtractAccentColorJob

internal class LoadIconImageJob(
    private val activity: MediaServerAppearanceActivity,
    private val uri: Uri,
) {
    suspend fun run() {
        val output =
            withContext(Dispatchers.Default) {
                ExtractAccentColorJob(activity, uri).run()
            }

        // This is cleared before the null check so that a failed load also ends the loading state.
        activity.uiState().iconLoading.value = false
        if (output == null) {
            SentryLogcatAdapter.w("MediaServerAppearance", "load icon image failed")
            Toast.makeText(activity, R.string.media_source_appearance_image_load_error, Toast.LENGTH_SHORT).show()
            return
        }

        // If no appearance exists yet, a default AppearanceState is created, and only its two
        // image fields are set.
        activity.uiState().appearance.value =
            (activity.uiState().appearance.value ?: AppearanceState())
                .copy(accentColor = output.accentColor, base64 = output.base64)
    }
}
