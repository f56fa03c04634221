/*
 * Picks one of three zero-argument actions by kind. Kind 0 opens the media source management
 * screen from a TV cloud fragment. Kind 1 returns the target fragment's parent. Any other kind
 * sets a display mode state to NOTE and returns Unit.
 */
package app.cloud.files

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.mediasource.ui.DisplayMode
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class CloudFragmentAction(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val f = target as TVCloudStorageFragment
            val context = f.requireContext()
            context.startActivity(Intent(context, MediaSourceManageActivity::class.java))
        }
        // requireParentFragment throws IllegalStateException when the fragment has no parent
        // fragment.
        1 -> (target as Fragment).requireParentFragment()
        else -> {
            (target as MutableState<DisplayMode>).value = DisplayMode.NOTE
            Unit
        }
    }
}
