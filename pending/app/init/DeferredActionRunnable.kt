/*
 * Packages a deferred call as a Runnable whose branch is fixed at construction by type, so nothing
 * runs until run is called. A null target is skipped only in the Job branch.
 */
package app.init

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.Job

/**
 * Runs one of two deferred actions on [target]: [type] 0 hands it to [FirebaseInstallations],
 * any other value cancels it as a [Job].
 */
class DeferredActionRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Runnable {
    override fun run() {
        when (type) {
            // A null or mismatched target makes this cast throw, so type 0 must always come with a
            // real FirebaseInstallations.
            0 -> FirebaseInstallations.a(target as FirebaseInstallations)
            else -> (target as Job?)?.cancel()
        }
    }
}
