/*
 * Posts download progress to the owner's status text in whole-percent steps, and only while the
 * owner is unreleased and still on this session.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DownloadProgressCallback(
    private val lastPercent: Ref.IntRef,
    private val owner: EnginePluginView,
    private val sessionId: Long,
) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        // total must be nonzero, or the division throws; for example, 512 of 2048 gives 25.
        val percent = (downloaded * 100 / total).toInt()
        if (percent == lastPercent.element) return
        lastPercent.element = percent
        owner.scope.launch {
            if (!owner.released && sessionId == owner.generation) {
                owner.status.text = owner.context.getString(
                    R.string.player_plugin_downloading_percent,
                    owner.kind.name,
                    percent,
                )
            }
        }
    }
}
