/*
 * Once endSession raises currentGeneration past the captured value, every later log call here is
 * silently dropped.
 */
package com.melrelio.app.ui.player

// 只在创建时记下的会话代次仍是当前代次时写日志
internal class GuardedSessionLogger(private val owner: PlaybackSessionTracker, private val generation: Long) {
    fun log(name: String, details: String = "", failure: Throwable? = null) {
        if (generation == owner.currentGeneration) owner.logEvent(name, details, failure)
    }
}
