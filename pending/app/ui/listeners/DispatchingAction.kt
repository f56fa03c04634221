/*
 * Casts its argument and target to suit the kind chosen at construction, so a mismatched pairing
 * fails with ClassCastException; kind 0 returns a Boolean and any other kind returns Unit.
 */
package app.ui.listeners

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.mediasource.ui.MediaServerCardState
import app.mediasource.ui.PlayItemLaunch
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.launch

// kind picks the callback: 0 matches the toolbar title view, otherwise opens the chosen server
class DispatchingAction(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = p1 as TextView
                // True only for a view not tagged as the navigation view whose text equals the
                // toolbar's current title.
                view.tag != "hm_navigation" && view.text == (target as HMToolbar).title
            }
            else -> {
                val server = p1 as MediaServerCardState
                // A detached fragment or a host that is not an AppCompatActivity yields null, and
                // playback is skipped without error.
                val activity = (target as HomeFragment).activity as? AppCompatActivity
                if (activity != null) {
                    val item = server.item
                    activity.lifecycleScope.launch {
                        PlayItemLaunch.play(activity, item)
                    }
                }
                Unit
            }
        }
    }
}
