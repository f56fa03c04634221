/*
 * Forwards plugin update messages and optional errors to the app log at info level under a fixed
 * tag.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.utils.HMLog

internal class PluginLogger : (String, Throwable?) -> Unit {
    override fun invoke(message: String, error: Throwable?) {
        HMLog.i("PlayerPluginUpdate", message, error)
    }
}
