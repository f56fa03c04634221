package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity
import mediasource.CatalogTarget
import mediasource.MediaRepository

class DetailViewModelFactory(
    val repositoryFactory: CatalogTarget?,
    val activity: MediaDetailActivity
) : () -> MediaDetailViewModel2 {
    /**
     * Each call creates a new MediaSourceRepository and reads the shared instance's current value
     * at that moment.
     */
    override fun invoke(): MediaDetailViewModel2 {
        val sourceVm = MediaRepository.instance.value
        val repository = MediaSourceRepository(activity.application)
        return MediaDetailViewModel2(repositoryFactory, sourceVm, repository)
    }
}
