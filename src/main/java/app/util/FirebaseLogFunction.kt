/*
 * Copies String and Double values into a Bundle and logs the event to Firebase. Values of any
 * other type are dropped without notice.
 */
package app.util

import android.os.Bundle

class FirebaseLogFunction : Function2<String, Map<String, Any>?, Unit> {
    override fun invoke(name: String, params: Map<String, Any>?) {
        val bundle = Bundle()
        params?.forEach { (k, v) ->
            when (v) {
                is String -> bundle.putString(k, v)
                is Double -> bundle.putDouble(k, v)
            }
        }
        Analytics.firebaseAnalytics?.logEvent(name, bundle)
    }
}
