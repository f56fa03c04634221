package com.melrelio.app.ui.player

import android.content.Intent
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import app.landing.SourceLandingProviderSpec

/**
 * The target and payload types depend on kind; a mismatched pair throws ClassCastException in
 * invoke.
 */
internal class DeferredLaunchAction(
    /** 0 = track picked in a [SubtitleSettingsDialog]; otherwise a provider chosen in a [HomeFragment]. */
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            // The track is applied before the dialog is dismissed.
            0 -> {
                val dialog = target as SubtitleSettingsDialog
                dialog.onTrackSelected(payload as PlayerSubtitleTrack)
                dialog.dismiss()
            }
            else -> {
                // Plex is linked through the source manager; other providers open the login form.
                val type = (payload as SourceLandingProviderSpec).type
                val fragment: Fragment = target as HomeFragment
                // Plex opens the source manager with an initial type, which starts that screen in
                // its loading state.
                if (type == "plex") {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), MediaSourceManageActivity::class.java)
                            .putExtra("add_type", "plex"),
                    )
                } else {
                    // Other providers are upper-cased to match the "type" values the login form
                    // receives from openSolleTorByType.
                    fragment.startActivity(
                        Intent(fragment.requireContext(), SolleTorActivity::class.java)
                            .putExtra("type", type.uppercase()),
                    )
                }
            }
        }
    }
}
