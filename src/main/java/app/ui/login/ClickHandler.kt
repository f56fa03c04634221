/*
 * Routes one click-listener class to three screens by kind. Kind 0 closes Yun115LoginActivity, and
 * kind 1 opens the favorites screen from the home fragment. Any other kind toggles password
 * visibility on the SMB login screen.
 */
package app.ui.login

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.favorites.FavoritesActivity
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.yun115.Yun115LoginActivity

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as Yun115LoginActivity).finish()
            }
            1 -> {
                val fragment = target as HomeFragment
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, FavoritesActivity::class.java))
            }
            else -> {
                val activity = target as SmbLoginActivity
                val viewModel = activity.viewModel
                // The flag is flipped before updatePasswordVisibility runs, so the refresh reads
                // the new value.
                viewModel.togglePasswordVisibility()
                activity.updatePasswordVisibility()
            }
        }
    }
}
