/*
 * Feeds each value from the cloud storage view model's error flow into ErrorMessageCollector.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CloudStateCollector(private val fragment: CloudStorageFragment) {
    suspend fun collectErrors() {
        (fragment.viewModel).error.collect(ErrorMessageCollector(fragment))
    }
}
