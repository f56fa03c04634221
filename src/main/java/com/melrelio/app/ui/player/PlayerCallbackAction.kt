/*
 * A zero-argument callback chosen by kind. Kind 0 launches showSubtitleDialog in the activity's
 * lifecycle scope and returns Unit at once. Any other kind returns the text field state's current
 * layout result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.melrelio.app.ui.player

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// One callback per kind: 0 launches on the activity, otherwise reads the layout.
class PlayerCallbackAction(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    /**
     * A target of the wrong type for its kind fails at the cast.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val i = PlayerActivity.INITIAL_INDEX
                val activity = target as PlayerActivity
                activity.lifecycleScope.launch { showSubtitleDialog(activity) }; return Unit
            }
            else -> return (target as LegacyTextFieldState).layoutResult
        }
    }
}
