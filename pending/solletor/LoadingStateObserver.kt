/*
 * Reflects the loading flag in the login form: while loading, the connect button is disabled and
 * relabelled, and two views swap visibility.
 */
package solletor

import android.view.View
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import app.analytics.getLocalizedString

/**
 * Updates the connect button and the loading views for the current loading state.
 */
class LoadingStateObserver(
    private val implProvider: SolleTorActivity
) : Function1<Boolean, Unit> {

    override fun invoke(isLoading: Boolean) {
        val ui = implProvider.binding
        ui.connectButton.isEnabled = !isLoading
        // Loading takes priority; otherwise the label depends on whether a server record is
        // already set on the activity.
        ui.connectButton.text = when {
            isLoading -> getLocalizedString(2131887665)
            implProvider.server == null -> getLocalizedString(2131886496)
            else -> getLocalizedString(2131887858)
        }
        // findViewById may return null, and the safe call then skips that view.
        implProvider.findViewById<View>(2131297158)
            ?.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps this view's space in the layout while loading.
        implProvider.findViewById<View>(2131296469)
            ?.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }
}
