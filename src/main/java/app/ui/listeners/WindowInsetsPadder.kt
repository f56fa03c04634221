/*
 * Pads the app bar and the coordinator layout so they clear the system bars and the keyboard,
 * recomputing from fixed base values on each inset pass so that repeated passes never stack
 * padding.
 */
package app.ui.listeners

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

class WindowInsetsPadder(
    val appBar: AppBarLayout, val appBarTopMargin: Int,
    val coord: CoordinatorLayout,
    val baseLeft: Int, val baseRight: Int, val baseBottom: Int
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime  = insets.getInsets(WindowInsetsCompat.Type.ime())

        appBar.setPadding(
            appBar.paddingLeft,
            appBarTopMargin + bars.top,
            appBar.paddingRight,
            appBar.paddingBottom
        )

        val left   = baseLeft   + bars.left
        val right  = baseRight  + bars.right
        // The bottom clears whichever is taller, so a base of 16 with a 48 navigation bar and an
        // 800 keyboard gives 816.
        val bottom = baseBottom + maxOf(bars.bottom, ime.bottom)
        coord.setPadding(left, coord.paddingTop, right, bottom)
        // The insets are returned unconsumed so that child views still receive them.
        return insets
    }
}
