package com.melrelio.app.ui.player

/**
 * Передаёт выбранный вид движка в [PlayerEngineSelection.choose].
 */
class EngineKindChooser(
    private val selection: PlayerEngineSelection,
) : (PlayerEngineKind) -> Unit {
    /**
     * Lets the chooser be passed wherever a (PlayerEngineKind) -> Unit callback is expected.
     */
    override fun invoke(kind: PlayerEngineKind) = selection.choose(kind)
}
