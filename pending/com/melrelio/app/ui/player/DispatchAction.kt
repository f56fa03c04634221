/*
 * Runs one of two unrelated actions chosen by mode; target is cast at invoke time, so a mismatched
 * mode and target throw ClassCastException.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.detail.MediaDetailActivity

// 按 mode 分发的无参动作
internal class DispatchAction(private val mode: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val provider = ListKeyProvider(1)
                (target as PlayerViewModel).dispatch(provider)
            }
            else -> (target as MediaDetailActivity).viewModel.reload()
        }
    }
}
