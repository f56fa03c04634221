/*
 * Supplies the same CloudStorageFragment instance on every invocation.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class FragmentProvider(private val fragment: CloudStorageFragment) : () -> CloudStorageFragment {
    override fun invoke() = fragment
}
