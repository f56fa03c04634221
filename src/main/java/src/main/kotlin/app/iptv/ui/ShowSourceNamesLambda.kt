package app.iptv.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity

/** Lädt die Quellnamen und zeigt sie als Toast an. */
class ShowSourceNamesLambda(val activity: IptvActivity) {
    suspend operator fun invoke() {
        val names = activity.app.cacheAllLogos(true)
        // The cards' now/next lines read the guide loaded in memory.
        activity.app.refresh(false)
        activity.renderChannels()
        // An empty result gets its own message instead of an empty joined string.
        val message = if (names.isEmpty()) {
            activity.getString(R.string.iptv_sources_empty)
        } else {
            // Names are joined with ", ", so ["A", "B"] shows as "A, B".
            activity.getString(R.string.iptv_sources_names, names.joinToString(", "))
        }
        // Toast needs a Looper thread, so this must resume on the main thread.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
