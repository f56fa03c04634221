/*
 * Feeds the shared SourceStatusHolder's status stream into a StatusCollector for this media. run
 * suspends inside collect for as long as statuses keeps being collected.
 */
package com.melrelio.app.ui.player

import android.content.Context
import net.NetworkSettings
import status.SourceStatusHolder

internal class CollectSettingsSuspendLambda(
    private val context: Context,
    private val settings: NetworkSettings,
    private val mediaId: Long,
    private val viewModel: PlayerViewModel
) {
    suspend fun run() {
        val repository = SourceStatusHolder.getInstance(context)
        repository.statuses.collect(StatusCollector(settings, mediaId, viewModel, repository))
    }
}
