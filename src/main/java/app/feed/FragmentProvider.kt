/*
 * A function object that always returns the fragment it was built with.
 */
package app.feed

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class FragmentProvider(private val fragment: MediaServerContentFragment) : () -> MediaServerContentFragment {
    override fun invoke(): MediaServerContentFragment {
        return fragment
    }
}
