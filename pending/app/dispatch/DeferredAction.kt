/*
 * Packs one of three deferred jobs into one Runnable, selected by kind. When run executes, arg and
 * value are cast to the types that job needs. Kind 0 logs the fragment strict-mode violation and
 * then rethrows it.
 */
package app.dispatch

import android.app.Activity
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId
import com.melrelio.app.utils.HMLog
import io.sentry.android.core.ActivityFramesTracker

class DeferredAction(
  @JvmField val kind: Int, // 0 = FragmentStrictMode death penalty, 1 = WorkManager processor, otherwise Sentry frames tracker
  @JvmField val arg: Any?, // name | processor | frames tracker
  @JvmField val value: Any? // violation | work id | activity
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        // A mismatched arg or value type surfaces here as a ClassCastException, not when the
        // object is built.
        val v = value as Violation
        HMLog.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (arg as String), v)
        // For kind 0, run never returns normally, so the thread running it ends with the original
        // violation.
        throw v
      }
      1 -> Processor.b(arg as Processor, value as WorkGenerationalId)
      else -> ActivityFramesTracker.b(arg as ActivityFramesTracker, value as Activity)
    }
  }
}
