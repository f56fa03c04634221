/*
 * Opens the media detail screen for an OpenVideoList event, building the intent from its section
 * path and folder with the fragment's context.
 */
package app.continuewatching

import com.melrelio.app.data.net.MediaDetailIntents
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class OpenMediaDetailHandler(
    private val fragment: MediaServerContentFragment
) : (OpenVideoList) -> Unit {

    override fun invoke(event: OpenVideoList) {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        fragment.startActivity(
            MediaDetailIntents.create(context, event.sectionPath, event.mediaFolder)
        )
    }
}
