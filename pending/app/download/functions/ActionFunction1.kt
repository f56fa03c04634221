package app.download.functions

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.ui.focus.FocusState
import app.ui.compose.PageScrollController
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

/**
 * Generic one-argument adapter with four behaviours selected by [mode]:
 *
 * - [MODE_VOID_NO_ARGS]: [target] is a [Function0]; invokes it and
 *   returns its result.
 * - [MODE_FOCUS_SCROLL]: when the [FocusState] has focus, calls
 *   [PageScrollController.scrollToTop] with 1 on [target]; returns `Unit`.
 * - [MODE_BOOLEAN_SINGLE]: ignores the boolean and calls
 *   [PlayerSettingsActivity.onSettingToggled] on [target]; returns `Unit`.
 * - any other mode: returns the result of
 *   [AndroidTextContextMenuToolbarProvider.e] for [target].
 */
class ActionFunction1(
    private val mode: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    /**
     * Casts depend on the mode; a wrong target type fails only when this is invoked.
     */
    override fun invoke(p0: Any?): Any? = when (mode) {
        // The argument is ignored in this mode.
        MODE_VOID_NO_ARGS -> {
            @Suppress("UNCHECKED_CAST")
            (target as Function0<Any?>).invoke()
        }
        MODE_FOCUS_SCROLL -> {
            // Scrolls on every event where hasFocus is true, not only when focus is gained; losing
            // focus does nothing.
            if ((p0 as FocusState).hasFocus) {
                (target as PageScrollController).scrollToTop(1)
            }
            Unit
        }
        // The boolean argument is never read.
        MODE_BOOLEAN_SINGLE -> {
            (target as PlayerSettingsActivity).onSettingToggled()
            Unit
        }
        else -> AndroidTextContextMenuToolbarProvider.e(target as AndroidTextContextMenuToolbarProvider)
    }

    private companion object {
        const val MODE_VOID_NO_ARGS = 0
        const val MODE_FOCUS_SCROLL = 1
        const val MODE_BOOLEAN_SINGLE = 2
    }
}
