/*
 * Closes the appearance activity by calling its finish when invoked.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

internal class FinishActivityReference(private val activity: MediaServerAppearanceActivity) {
    operator fun invoke() = activity.finish()
}
