/*
 * Returns the captured TV cloud fragment on every call and creates nothing new.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

class CloudFragmentGetter(val fragment: TVCloudStorageFragment) : Function0<TVCloudStorageFragment> {
    override fun invoke(): TVCloudStorageFragment = fragment
}
