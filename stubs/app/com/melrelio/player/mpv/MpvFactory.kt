/*
 * Stand-in for the MPV player engine plug-in (an APK the app downloads from its engine CDN, which can't be had).
 * The host loads it through PlayerPlugins.create and PluginClassLoader; its engine runs on the MPVLib stand-in.
 */
package com.melrelio.player.mpv

import android.content.Context
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerPluginFactory

class MpvFactory : PlayerPluginFactory {
    override fun create(context: Context): PlayerEngine = MpvEngine(context)
}
