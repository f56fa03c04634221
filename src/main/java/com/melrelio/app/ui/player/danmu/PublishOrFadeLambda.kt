/*
 * Holds a mode fixed at construction and a captured value, and applies it to whatever invoke
 * receives. Type 0 casts the argument to DanmuUiState and returns a copy whose comments are the
 * captured list. Other types cast it to GraphicsLayerScope and set alpha and vertical offset from
 * the captured Animatable, returning Unit. The captured value must fit the mode, or the cast fails
 * when invoke runs.
 */
package com.melrelio.app.ui.player.danmu

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Type 0 publishes a new comment list into the state; any other type fades and
 * slides a layer using the captured animatable.
 */
class PublishOrFadeLambda: Function1<Any?, Any?> {

    constructor(
        type: Int, comment: Any?
    ) {
        this.type = type
        this.comment = comment
    }



    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> updateState(value as DanmuUiState)
            else -> updateState(value as GraphicsLayerScope)
        }
    }

    private val type: Int

    private val comment: Any?

    private fun updateState(danmuState: DanmuUiState): DanmuUiState {
        @Suppress("UNCHECKED_CAST")
        val list = comment as List<DanmuComment>

        return danmuState.copy(
            comments = list
        )
    }

    private fun updateState(reusableGraphicsLayerScope: GraphicsLayerScope): Unit {
        @Suppress("UNCHECKED_CAST")
        val animatable = (comment as Animatable<Float, AnimationVector1D>)

        val value = animatable.value
        reusableGraphicsLayerScope.alpha = value
        // Offset is 16 dp scaled by density and shrinks as value grows. At value 0.5 and density
        // 2, alpha is 0.5 and translationY is 16 px. At value 1 the offset is 0.
        reusableGraphicsLayerScope.translationY = 16 * reusableGraphicsLayerScope.density * (1f - value)
    }
}
