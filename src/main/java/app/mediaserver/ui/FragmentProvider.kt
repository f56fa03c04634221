/*
 * A function object that returns the fragment passed to its constructor on every call.
 */
package app.mediaserver.ui

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class FragmentProvider(private val fragment: MediaServerContentFragment) : () -> MediaServerContentFragment {
    override fun invoke() = fragment
}
