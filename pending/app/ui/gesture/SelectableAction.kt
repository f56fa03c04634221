/*
 * Uses the single captured object according to kind. Kind 0 reports whether the ScrollableNode is
 * attached. Kind 1 toggles the panorama in HomeFragment. Kind 2 returns the captured Rect, and
 * other kinds cancel a text drag.
 */
package app.ui.gesture

import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.geometry.Rect
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Rodzaj 0: czy węzeł jest dołączony. Rodzaj 1: przełączenie panoramy w [HomeFragment].
 * Rodzaj 2: zwraca prostokąt. Pozostałe: anuluje przeciąganie tekstu.
 */
class SelectableAction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function0<Any?> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val node = captured as ScrollableNode
                node.isAttached
            }

            1 -> {
                val fragment = captured as HomeFragment
                // A null panoramaActive counts as active, since only an explicit false shows the
                // panorama. When active, the panel closes and the "home_panorama" child fragment,
                // if present, gets its resumed state set to true.
                if (fragment.viewModel().panoramaActive.value != false) {
                    fragment.binding!!.panel.close()
                    val fic = fragment.childFragmentManager
                    val frag: Fragment? = fic.findFragmentByTag("home_panorama")
                    val panorama = frag as? HomePanoramaFragment
                    panorama?.resumedState?.value = true
                } else {
                    fragment.showPanorama()
                }
                Unit
            }

            2 -> captured as Rect

            else -> {
                (captured as TextDragObserver).onCancel()
                Unit
            }
        }
    }
}
