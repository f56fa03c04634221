package app.settings.actions

/**
 * What the about screen's release-notes area shows: notes still loading, notes ready
 * (ReadyState), or no notes for this version.
 */
sealed interface ConfigState

object AboutLoadingState : ConfigState

object EmptyConfigState : ConfigState
