/*
 * Kind 0 returns Unit, and any other kind builds a content transform. In that transform, incoming
 * content fades in and slides vertically over 500 ms, with ThirtyStepDivider as its initial-offset
 * function.
 */
package com.melrelio.app.ui.actor

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import app.home.ThirtyStepDivider

class ActorContentSemanticsOrTransition(private val kind: Int) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        return when (kind) {
            0 -> Unit
            else -> {
                val enterTransition = fadeIn(animationSpec = tween(durationMillis = 500)) +
                    slideInVertically(
                        animationSpec = tween(durationMillis = 500),
                        initialOffsetY = ThirtyStepDivider() as (Int) -> Int
                    )
                // At 300 ms the exit is shorter than the 500 ms enter, so the old content is gone
                // while the new slide is still running.
                val exitTransition = fadeOut(animationSpec = tween(durationMillis = 300))
                ContentTransform(enterTransition, exitTransition)
            }
        }
    }
}
