/*
 * Converts its argument by kind: kind 0 takes an EpisodePickerItem's entry, and any other kind
 * wraps a Float in AnimationVector1D.
 */
package app.catalog2

import androidx.compose.animation.core.AnimationVector1D

class DetailLambda(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(arg: Any): Any? {
        return when (kind) {
            0 -> (arg as EpisodePickerItem).entry
            else -> AnimationVector1D(arg as Float)
        }
    }
}
