/*
 * Factory that ignores the requested class and always returns an EmbySeasonRepository built from
 * the media wrapper and client.
 */
package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper

internal class ViewModelFactory(private val media: EmbyMediaWrapper, private val dataSource: EmbyClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmbySeasonRepository(media, dataSource) as T
}
