/*
 * Forwards a line to debug logging under a fixed tag, and Java can call it as a static method.
 */
package com.melrelio.app.service.plex

import com.melrelio.app.utils.HMLog

object PlexLogHelper {
    @JvmStatic
    fun log(line: String) = HMLog.d("PlexApiClient", line)
}
