/*
 * Posts new danmu settings to the view model's LiveData, which is allowed from any thread.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.player.danmu.DanmuSettings

class DanmuPostAction(private val viewModel: PlayerViewModel) : (DanmuSettings) -> Unit {
    override fun invoke(settings: DanmuSettings) {
        viewModel.danmuSettings.postValue(settings)
    }
}
