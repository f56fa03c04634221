/*
 * One click listener with two behaviours chosen by kind; the target is cast to a toolbar or a home
 * fragment, so a mismatched pairing throws on click.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.home.favorites.FavoritesActivity
import com.melrelio.app.ui.home.rec.HomeFragment

// kind picks the callback: 0 forwards to the toolbar's navigation listener, otherwise opens favorites
class ClickDispatcher(private val kind: Int, private val target: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // If the toolbar has no navigation listener, the click does nothing.
            0 -> (target as HMToolbar).navigationClickListener?.onClick(view)
            else -> {
                val fragment: Fragment = target as HomeFragment
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, FavoritesActivity::class.java))
            }
        }
    }
}
