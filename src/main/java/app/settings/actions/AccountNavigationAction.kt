/*
 * Opens the account screen when the session is signed in and the catalog login screen otherwise.
 * Sign-in is checked when invoked, not when the action is built.
 */
package app.settings.actions

import android.content.Intent
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.account.MelreLioAccountActivity
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import app.account.CatalogAccountState

class AccountNavigationAction(
        val session: CatalogAccountState,
        val activity: GeneralSettingsActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(if (session.isSessionValid) Intent(activity, MelreLioAccountActivity::class.java)
        else Intent(activity, CatalogLoginActivity::class.java))
    }
}
