/*
 * Runs one of two dialog actions chosen by mode, casting the activity to the type that action
 * needs. In one case it opens the subtitle size dialog over the player's view. In the other it
 * opens a single-choice list of IPTV sources.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity
import app.cloud.browse.ChoiceListener

internal class PlayerDialogAction(
    private val activity: AppCompatActivity,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 opens the subtitle size dialog in the player; any other mode opens the IPTV source picker.
        when (mode) {
            0 -> {
                // Mode 0 requires a PlayerActivity; any other activity type throws
                // ClassCastException here.
                PlayerActivity.showDialog(
                    activity = activity as PlayerActivity,
                    dialog = SubtitleSizeDialog(
                        activity,
                        activity.playbackView.player,
                    ),
                    touchOutside = false,
                    onDismiss = null,
                );
            }
            else -> {
                // Any non-zero mode requires an IptvActivity, or this cast throws.
                val iptvActivity = activity as IptvActivity;
                val sourceOptions = iptvActivity.sourceOptions;
                // The "all sources" entry sits at index 0, so each source is shifted by one; a
                // null name is shown as empty text.
                val options = mutableListOf(iptvActivity.getString(R.string.iptv_source_all));
                options.addAll(sourceOptions.map { it.name ?: "" });
                MaterialAlertDialogBuilder(iptvActivity, 0)
                    .setTitle(R.string.iptv_source_title)
                    .setSingleChoiceItems(
                        options.toTypedArray(),
                        sourceOptions.indexOfFirst { it.id == iptvActivity.sourceName } + 1,
                        ChoiceListener(1, iptvActivity),
                    )
                    .setNegativeButton(R.string.action_cancel, null)
                    .show();
            }
        }
    }
}
