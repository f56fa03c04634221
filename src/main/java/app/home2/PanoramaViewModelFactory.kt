/*
 * Builds a HomeViewModel from the given application, section key, title and subtitle, ignoring the
 * requested model class and casting the result to T.
 */
package app.home2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PanoramaViewModelFactory(
    private val application: Application,
    private val target: HomeSectionKey,
    private val initialTitle: String,
    private val subtitle: String?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(application, target, initialTitle, subtitle) as T
    }
}
