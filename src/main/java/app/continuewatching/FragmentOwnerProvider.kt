/*
 * Function object that always returns the wrapped fragment, so the fragment serves as the
 * ViewModelStoreOwner whenever it is invoked.
 */
package app.continuewatching

import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/**
 * Supplies the fragment itself as the owner for the viewModels() delegate.
 */
class FragmentOwnerProvider(
    val fragment: MediaServerContentFragment,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
