/*
 * Adapts the activity's openSolleTor into a one-argument function that passes the bound receiver
 * and the discovered server straight through.
 */
package app.mediasource.ui

import app.media.DiscoveredMediaServer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class MediaSourceManageRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<DiscoveredMediaServer, Unit> {
    override fun invoke(p0: DiscoveredMediaServer) {
        // The cast throws if the bound receiver is not a MediaSourceManageActivity.
        MediaSourceManageActivity.openSolleTor(receiver as MediaSourceManageActivity, p0)
    }
}
