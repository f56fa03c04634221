package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvEditActivity
import kotlin.jvm.internal.Ref

/** Passes the captured value, if set, to the editor's source. */
suspend fun resolveStream(ref: Ref.ObjectRef<String?>, activity: IptvEditActivity) {
    // Nothing is refreshed when no value was captured.
    ref.element?.let { activity.source.refreshSource(it) }
}
