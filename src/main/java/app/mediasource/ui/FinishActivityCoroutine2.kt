/*
 * Wraps the appearance activity so that finishActivity can later close it with finish().
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

internal class FinishActivityCoroutine2(
    private val activity: MediaServerAppearanceActivity,
) {
    fun finishActivity() {
        activity.finish()
    }
}
