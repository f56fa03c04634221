/*
 * Wraps block so callers can run it as a suspending invoke.
 */
package app.analytics

import com.melrelio.app.ui.player.DelayedSeekLambda

class InvokeSuspendLambda(val block: DelayedSeekLambda) {

    suspend operator fun invoke() {
        block.invoke()
    }
}
