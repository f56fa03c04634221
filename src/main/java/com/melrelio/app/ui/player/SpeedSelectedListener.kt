/*
 * Handles a speed choice by index. It looks up the danmu speed, snaps it to the nearest allowed
 * value, saves it, then refreshes the overlay.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.player.danmu.DanmuPrefs

class SpeedSelectedListener(private val activity: PlayerActivity, speeds: FloatArray) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        val speed = DanmuPrefs.SPEED_VALUES[index]
        DanmuPrefs.getPrefs(activity).edit().putFloat("setting_danmu_speed", DanmuPrefs.nearestSpeed(speed)).apply()
        activity.updateDanmuOverlay()
    }
}
