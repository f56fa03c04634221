@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.cache

import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import app.settings.actions.CachedReleaseNotes
import app.settings.actions.ReleaseNotesViewModel
import kotlin.jvm.internal.Ref

/**
 * Shared lambda body selected by [kindCode]:
 *  - 0: traversal visitor that records in a [Ref.BooleanRef] whether an enabled scrollable
 *       container was found; returns whether the traversal should go on
 *  - 1: places the captured [Placeable] at the origin
 *  - otherwise: reads the cached release notes stored as JSON under the given key
 */
class ForwardingLambda(
    private val kindCode: Int,
    private val argCaptured: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kindCode) {
            0 -> {
                val node = value as TraversableNode
                val found = argCaptured as Ref.BooleanRef
                // Once true, the flag stays true, so later nodes cannot reset it.
                found.element = found.element || (node as ScrollableContainerNode).enabled
                // Returning false stops the traversal as soon as an enabled container is found.
                !found.element
            }
            1 -> {
                with(value as Placeable.PlacementScope) { (argCaptured as Placeable).placeRelative(0, 0) }
                Unit
            }
            else -> {
                val key = value as String
                val viewModel = argCaptured as ReleaseNotesViewModel
                // A missing key yields null without attempting to parse anything.
                viewModel.prefs.getString(key, null)?.let { json ->
                    viewModel.gson.fromJson(json, CachedReleaseNotes::class.java)
                }
            }
        }
}
