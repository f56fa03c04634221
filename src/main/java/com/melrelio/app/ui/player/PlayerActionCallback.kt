/*
 * One callback class serves two activities, chosen by functionId. 0 answers whether the player
 * screen is idle, and any other value starts the IPTV editor.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvEditActivity

class PlayerActionCallback(
    private val activity: AppCompatActivity,
    private val functionId: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (functionId) {
            // True when not in picture-in-picture, the controls are not in use and no message is shown.
            0 -> {
                // Passing a non-PlayerActivity with id 0 throws ClassCastException.
                val playerActivity = activity as PlayerActivity
                val controlsView = playerActivity.controlsView
                if (playerActivity.inPictureInPicture) {
                    false
                } else if (controlsView == null || !controlsView.isInteracting) {
                    // A null state or a null or blank errorMessage counts as no message, so the
                    // result is true.
                    if (!(playerActivity.viewModel.playerStateView.value?.errorMessage.isNullOrBlank())) false else true
                } else {
                    false
                }
            }
            // Opens the editor for a new IPTV source.
            else -> {
                // Any nonzero id needs an IptvActivity, or this cast throws.
                val iptvActivity = activity as IptvActivity
                iptvActivity.startActivity(
                    Intent(iptvActivity, IptvEditActivity::class.java).putExtra("source", null as String?),
                )
                Unit
            }
        }
}
