/*
 * Forwards a name string unchanged to the activity's startAddSource, as a one-argument function.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

private class MediaSourceNameReference(
    private val receiver: MediaSourceManageActivity,
) : (String) -> Unit {
    override fun invoke(v: String) {
        receiver.startAddSource(v)
    }
}
