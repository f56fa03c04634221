/*
 * Adapts the activity into a String callback that passes each type to openSolleTorByType.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class MediaSourceActionFunction(
    private val receiver: MediaSourceManageActivity,
) : (String) -> Unit {
    override fun invoke(type: String) = receiver.openSolleTorByType(type)
}
