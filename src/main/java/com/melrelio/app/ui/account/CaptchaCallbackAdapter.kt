/*
 * Kind 0 reloads the account service from its store and ignores the argument; any other kind fades
 * and slides a graphics layer by an animatable.
 */
package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CaptchaCallbackAdapter(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (target as CatalogAccountService).reloadFromStore()
            }
            else -> {
                val scope = value as GraphicsLayerScope
                val animatable = target as Animatable<Float, *>
                scope.alpha = animatable.value
                // The offset shrinks from 8 dp at progress 0 to none at 1; at 0.5 it is 4 dp.
                scope.translationY = scope.density * 8 * (1f - animatable.value)
            }
        }
    }
}
