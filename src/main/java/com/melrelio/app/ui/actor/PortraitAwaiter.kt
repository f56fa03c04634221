/*
 * Awaits the portrait load, puts its result into UI state and clears isLoadingProfile; a null
 * result keeps and returns the profile already shown.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.update

internal class PortraitAwaiter(
    private val deferred: Deferred<ActorProfile?>,
    private val viewModel: ActorViewModel
) {
    suspend fun await(): ActorProfile? {
        val portraitProfile = deferred.await()
        viewModel._uiState.update { it.copy(profile = portraitProfile ?: it.profile, isLoadingProfile = false) }
        return portraitProfile ?: viewModel._uiState.value.profile
    }
}
