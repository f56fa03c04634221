/*
 * Collects the repository's sources flow, handing each emission to CloudSourceCollector.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CloudSourceCollectJob(private val fragment: CloudStorageFragment) {

    suspend fun run() {
        fragment.cloudRepository.sources.collect(CloudSourceCollector(fragment))
    }
}
