package app.panorama

import app.mediasource.ui.MediaServerCardState

import androidx.fragment.app.Fragment

import android.content.Intent

import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

import kotlin.jvm.functions.Function1

/**
 * Kind 0 shows or hides the featured row on the view model; any other kind opens the
 * appearance screen for the given media server.
 */
class DispatchLambda(
        val kind: Int,
        val target: Any): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // For kind 0, p1 must be a Boolean and target a PanoramaViewModel. Any other types
            // make the cast throw.
            0 -> with(target as PanoramaViewModel) {
                updateSettings { it.setModuleHidden(HomeModule.FEATURED, !(p1 as Boolean)) }
            }
            else -> {
                // Other kinds need a MediaServerCardState and a HomeFragment. requireContext
                // throws if the fragment is not attached.
                val server = p1 as MediaServerCardState
                val fragment: Fragment = target as HomeFragment
                val intent = Intent(fragment.requireContext(), MediaServerAppearanceActivity::class.java)
                    .putExtra("server_id", server.getServerId())
                fragment.startActivity(intent)
            }
        }
    }
}
