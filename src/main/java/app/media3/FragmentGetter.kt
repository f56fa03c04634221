/*
 * Returns the same fragment on every call, as a lambda for APIs that take a provider.
 */
package app.media3

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class FragmentGetter(private val fragment: MediaServerContentFragment) : () -> MediaServerContentFragment {
    override fun invoke(): MediaServerContentFragment = fragment
}
