/*
 * Stand-in for the EXO player engine plug-in (an APK the app downloads from its engine CDN, which can't be had).
 * The host loads it through PlayerPlugins.create and PluginClassLoader; its engine hands on to media3's ExoPlayer.
 */
package com.melrelio.player.exo

import android.content.Context
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerPluginFactory

class ExoFactory : PlayerPluginFactory {
    override fun create(context: Context): PlayerEngine = ExoEngine(context)
}
