/*
 * Key handler for Compose that reacts only to a D-pad Down key-down: it finds the fragment for the
 * selected home tab by tag and asks that fragment's root view to take focus downward. It returns
 * true only when that focus request succeeds, so unhandled presses fall through to other handlers.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.fragment.app.FragmentActivity
import android.view.View

class DpadDownFocusHandler(
    private val activity: FragmentActivity?,
    private val entries: kotlin.enums.EnumEntries<HomeTab>,
    private val selectedIndex: androidx.compose.runtime.MutableState<Int>
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(e: androidx.compose.ui.input.key.KeyEvent): Boolean {
        // The key is matched by wrapping the platform key code in a Compose Key.
        val native = e.nativeKeyEvent
        return if (e.type == KeyEventType.KeyDown &&
            androidx.compose.ui.input.key.Key(native.keyCode) == androidx.compose.ui.input.key.Key.DirectionDown
        ) {
            val cAct = activity
            if (cAct != null) {
                // The tag is "tv_home_" followed by the enum entry's name; selectedIndex must be
                // within entries' range or the lookup throws.
                val tag = "tv_home_" + entries[selectedIndex.value].name
                val fm = cAct.getSupportFragmentManager()
                val frag = fm.findFragmentByTag(tag)
                val view = frag?.getView()
                // requestFocus reports whether focus actually landed; a missing fragment or view
                // gives false as well.
                val focused = if (view != null) view.requestFocus(View.FOCUS_DOWN) else false
                focused
            } else {
                false
            }
        } else {
            false
        }
    }
}
