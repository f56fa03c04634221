/*
 * Logs a fragment strict-mode violation at error level through Sentry's logcat adapter, tagged
 * with the fragment tag, then throws it.
 */
package fragment.strictmode

import androidx.fragment.app.strictmode.Violation

import io.sentry.android.core.SentryLogcatAdapter

class PolicyViolationThrower(val tag: String, val violation: Violation) : Runnable {
    override fun run() {
        SentryLogcatAdapter.e(
                "FragmentStrictMode",
                "Policy violation with PENALTY_DEATH in $tag",
                violation
        )
        // Violation is unchecked, so this throw ends run() on whatever thread executes the
        // Runnable.
        throw violation
    }
}
