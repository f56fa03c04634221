/*
 * Two-argument function chosen by kind: 0 passes a SaverScope and a LinkAnnotation.Url to n. Any
 * other kind casts the first argument to Int without using it and returns the PlexResource's
 * identifier.
 */
package app.text.savers

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.n
import app.plex.PlexResource

internal class SaverOrResourceLambda(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(any: Any?, any2: Any?): Any? {
        return when (kind) {
            0 -> n(any as SaverScope, any2 as LinkAnnotation.Url)
            else -> {
                any as Int
                val resource = any2 as PlexResource
                resource.identifier
            }
        }
    }
}
