/*
 * Supplies a new CatalogMediaDetailViewModel on each invoke. It combines the given CatalogTarget,
 * the shared CatalogRepository.lazyValue value and a fresh MediaSourceRepository built from the
 * activity's application.
 */
package app.mediadetail

import app.data.MediaSourceRepository
import com.melrelio.app.ui.detail.MediaDetailActivity
import mediasource.CatalogTarget
import catalog.CatalogRepository

class DetailViewModelFactory(
    val repositoryFactory: CatalogTarget?,
    val activity: MediaDetailActivity
) : () -> CatalogMediaDetailViewModel {
    override fun invoke(): CatalogMediaDetailViewModel {
        val sourceVm = CatalogRepository.lazyValue.value
        val repository = MediaSourceRepository(activity.application)
        return CatalogMediaDetailViewModel(repositoryFactory, sourceVm, repository)
    }
}
