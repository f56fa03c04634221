/*
 * No-argument callback chosen by branch. Branch 0 hands the payload engine kind to a
 * PlayerEngineSelection. Any other branch passes the subject string to the payload callback,
 * unless that string is "plex".
 */
package com.melrelio.app.ui.player

internal class EngineSelectionAction(
    private val branch: Int,
    private val subject: Any,
    private val payload: Any,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> (subject as PlayerEngineSelection).choose(payload as PlayerEngineKind)
            else -> {
                val fallback = subject as String
                if (fallback != "plex") {
                    @Suppress("UNCHECKED_CAST")
                    val next = payload as (String) -> Unit
                    next(fallback)
                }
            }
        }
    }
}
