/*
 * Returns the wrapped cloud storage file fragment each time a Fragment-producing lambda is
 * invoked.
 */
package app.cloud.files

import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

private class FragmentOwnerLambda(
    private val fragment: CloudStorageFileFragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
