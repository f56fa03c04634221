/*
 * Runs one of two deferred actions chosen by kind. Kind 0 logs the payload as a fragment
 * strict-mode violation, naming the owner string, and then throws it. Any other kind passes the
 * owner and payload to Processor.b.
 */
package app.strictmode

import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId
import com.melrelio.app.utils.HMLog

class StrictModeRunnable(private val kind: Int, private val owner: Any, private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                throw (payload as Violation).also {
                    HMLog.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${owner as String}", it)
                }
            }
            else -> {
                val monitor = owner as Processor
                Processor.b(monitor, payload as WorkGenerationalId)
            }
        }
    }
}
