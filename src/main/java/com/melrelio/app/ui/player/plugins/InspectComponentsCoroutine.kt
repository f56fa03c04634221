/*
 * Re-checks installed components against the updater's store while holding the updater's mutex.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context

internal class InspectComponentsCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        val appUpdater = PlayerPlugins.updater(context)
        // tryLock fails when the mutex is already held, so an overlapping call returns at once
        // instead of waiting.
        if (!appUpdater.mutex.tryLock()) return
        try {
            appUpdater.refreshComponents(appUpdater.store())
        } catch (error: Exception) {
            appUpdater.log("Could not inspect installed components", error)
        } finally {
            appUpdater.mutex.unlock()
        }
    }
}
