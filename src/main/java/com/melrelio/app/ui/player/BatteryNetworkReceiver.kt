/*
 * Updates a battery and network indicator from a broadcast. Battery fields change only for
 * ACTION_BATTERY_CHANGED, but the network type is reread on every broadcast received. After each
 * update the view is redrawn.
 */
package com.melrelio.app.ui.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager

class BatteryNetworkReceiver(
    private val view: NetworkBatteryView
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val fromIntent = intent?.action == Intent.ACTION_BATTERY_CHANGED
        if (intent != null && fromIntent) {
            // Level divided by scale, with scale kept at least 1 to avoid dividing by zero. For
            // example, level 45 of 100 gives 0.45, and a missing level gives 0.
            view.progress = (intent.getIntExtra(
                BatteryManager.EXTRA_SCALE,
                100
            ).coerceAtLeast(1)
                .let { intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / it.toFloat() }
                .coerceIn(0f, 1f))

            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Both charging and full count as charging.
            if (!listOf(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL).contains(status)) {
                view.charging = false
            } else {
                view.charging = true
            }
        }

        // Тип активной сети для подписи
        val connectivityManager =
            view.context.getSystemService(ConnectivityManager::class.java)
        val linkType = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        view.highlighted = linkType?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        view.connected = linkType?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        // Wi-Fi wins over cellular, which wins over ethernet. If none of these apply, the label is
        // a dash.
        view.label = when {
            view.highlighted -> "Wi-Fi"
            view.connected -> "CELL"
            linkType?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "ETH"
            else -> "—"
        }
        // For example, 0.45 on Wi-Fi reads "45% · Wi-Fi".
        view.contentDescription = "${(view.progress * 100).toInt()}% · ${view.label}"
        view.invalidate()
    }
}
