/*
 * Dispatches a value from the home screens by variant: variant 0 writes a Boolean into the
 * panorama fragment's flagState, and any other variant launches the removal of a MediaServerCardState's source
 * in the host activity's lifecycle scope.
 */
package app.home2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.compose.RemoveMediaSourceAction
import app.ui.compose.MediaServerCardState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.launch

/**
 * Callback shared by the home fragments; [variant] selects the action:
 * 0 stores a flag in a [HomePanoramaFragment], any other value removes a server's source from a [HomeFragment].
 */
class DeleteServerAction(
    private val variant: Int,
    private val fragment: Fragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // A value that is not a Boolean, or a fragment of the wrong type, throws
                // ClassCastException here.
                val enabled = value as Boolean
                (fragment as HomePanoramaFragment).flagState.value = enabled
            }
            else -> {
                val server = value as MediaServerCardState
                val activity = (fragment as HomeFragment).activity as? AppCompatActivity
                // When the fragment is detached, or its host is not an AppCompatActivity, the
                // value is ignored.
                if (activity != null) {
                    val item = server.item
                    activity.lifecycleScope.launch { RemoveMediaSourceAction(activity, item)() }
                }
            }
        }
    }
}
