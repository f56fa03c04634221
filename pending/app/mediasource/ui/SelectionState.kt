package app.mediasource.ui

/**
 * result stays null until a save completes; DeleteSelectedSuspend acts only when it is set.
 */
data class TVPlexSelectionState(
    val phase: LoginState = LoginState.IDLE,
    val resources: List<MediaServerRecord> = emptyList(),
    val selected: Set<MediaServerRecord> = emptySet(),
    val error: LoadStatus? = null,
    val result: TVPlexSaveResult? = null,
)
