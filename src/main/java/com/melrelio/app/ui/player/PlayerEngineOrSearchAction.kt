/*
 * Runs one of two actions chosen by mode. Mode 0 returns the engine kind from stored settings, and
 * any other mode opens search with an empty keyword and returns Unit.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.melrelio.app.ui.home.search.SearchActivity
import app.util.PlayerSettings

class PlayerEngineOrSearchAction(private val activity: FragmentActivity?, private val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        // Maps the stored engine preference to the engine kind by its position.
        0 -> when (PlayerSettings.getPlaybackEngine(activity as AppCompatActivity).ordinal) {
            0 -> PlayerEngineKind.MPV
            1 -> PlayerEngineKind.EXO
            2 -> PlayerEngineKind.MDK
            else -> throw NoWhenBranchMatchedException()
        }
        else -> {
            val context: Context? = activity
            // A null activity makes the search mode do nothing.
            if (context != null) {
                context.startActivity(Intent(context, SearchActivity::class.java).putExtra("extra_initial_keyword", ""))
            }
            Unit
        }
    }
}
