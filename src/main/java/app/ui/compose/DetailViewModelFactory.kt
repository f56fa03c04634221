/*
 * Lets the ViewModel provider build an EpisodeSelectionViewModel for a catalog target, using the
 * shared CatalogRepository value and a MetadataRepository tied to the activity's application.
 */
package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import catalog.CatalogRepository
import catalog.CatalogTarget
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailViewModelFactory(
    private val target: CatalogTarget,
    private val activity: MediaDetailActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val value = CatalogRepository.lazyValue.value
        val application = activity.getApplication()
        val repository = MetadataRepository(application)
        // Whatever modelClass is asked for, an EpisodeSelectionViewModel comes back.
        return EpisodeSelectionViewModel(target, value, repository) as T
    }
}
