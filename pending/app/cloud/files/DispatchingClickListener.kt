/*
 * Routes one click to one of two targets chosen by `kind`: 0 makes the cloud storage fragment
 * start the library intent, while any other value retries the player's view model.
 */
package app.cloud.files

import android.view.View
import app.emby.IntentFactory
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.player.PlayerActivity

class DispatchingClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as CloudStorageFragment
                f.startActivity(IntentFactory.libraryIntent(f.requireContext()))
            }
            else -> (target as PlayerActivity).viewModel.retry()
        }
    }
}
