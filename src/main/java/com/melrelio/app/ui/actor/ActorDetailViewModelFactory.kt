/*
 * Builds ActorViewModel from the application and route, always with TV portrait size, whatever
 * modelClass is requested.
 */
package com.melrelio.app.ui.actor

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ActorDetailViewModelFactory(
    private val application: Application,
    private val route: ActorDetailRoute
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ActorViewModel(application, route, PortraitSize.TV) as T
}
