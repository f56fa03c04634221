/*
 * Holds the Plex selection screen's login phase, loaded resources, selected entries, optional
 * error and optional save result, all defaulting to empty.
 */
package app.mediasource.ui

import app.plex.PlexResource

data class TVPlexSelectionState(
    val phase: LoginState = LoginState.IDLE,
    val resources: List<PlexResource> = emptyList(),
    val selected: Set<String> = emptySet(),
    val error: LoadStatus? = null,
    val result: TVPlexSaveResult? = null,
)
