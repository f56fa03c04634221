package app.ui.compose

import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

/**
 * Snaps the card to its starting offset, then springs it back to zero.
 */
internal class OffsetAnimationLambda(private val key: String, private val initialOffset: Long, private val attributes: Map<*, *>) {
    suspend fun run() {
        val animation = ServerComposables.cardOffsetFor(key, attributes)
        // The snap comes first so the spring starts from initialOffset rather than wherever the
        // card currently is.
        animation.snapTo(Offset(initialOffset))
        val animation1 = ServerComposables.cardOffsetFor(key, attributes)
        // The animation fetched again for the same key and attributes springs back to zero with
        // stiffness 400.
        animation1.animateTo(Offset.Zero, spring(stiffness = 400.0f))
    }
}
