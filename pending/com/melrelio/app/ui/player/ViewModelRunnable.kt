/*
 * Dispatches on kind: 0 redraws a live PlayerActivity's loading state from its view model,
 * defaulting to PlayerState(); other kinds invoke target as a lambda.
 */
package com.melrelio.app.ui.player

class ViewModelRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val v = target as PlayerActivity
                if (!v.isFinishing && !v.isDestroyed) v.updateLoadingState(v.viewModel.state.value ?: PlayerState())
            }
            else -> (target as () -> Unit).invoke()
        }
    }
}
