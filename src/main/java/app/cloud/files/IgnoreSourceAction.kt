/*
 * Serves as a PlayerSource callback that does nothing, where a handler is required.
 */
package app.cloud.files

import app.model.PlayerSource

private class IgnoreSourceAction : (PlayerSource) -> Unit {
    override fun invoke(ignoredSource: PlayerSource) {
        // Intentionally does nothing.
    }
}
