/*
 * Wraps loaded release notes as the ready ConfigState.
 */
package app.settings.actions

data class ReadyState(
        val notes: ReleaseNotes
) : ConfigState {
    override fun toString(): String = "Ready(notes=$notes)"
}
