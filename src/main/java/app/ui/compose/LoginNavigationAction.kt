/*
 * Holds two untyped values whose roles depend on kind. For kind 0 both must be no-argument
 * functions. Otherwise first must be the catalog account state and second the general settings
 * activity, which doubles as the launch context.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import app.account.CatalogAccountState
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.account.MelreLioAccountActivity
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

// Kind 0 runs two actions in turn; otherwise opens the account or login screen.
class LoginNavigationAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // first runs before second, and an exception from first stops second from running.
            0 -> {
                (first as () -> Any?).invoke()
                (second as () -> Any?).invoke()
                return Unit
            }
            else -> {
                val loggedIn = (first as CatalogAccountState).isLoggedIn()
                val context: Context = second as GeneralSettingsActivity
                // Login state is read at each invoke, not at construction, so a login made after
                // this action was built still routes to the account screen.
                val intent = if (loggedIn) {
                    Intent(context, MelreLioAccountActivity::class.java)
                } else {
                    Intent(context, CatalogLoginActivity::class.java)
                }
                // Started from an activity context, so no new-task flag is needed.
                context.startActivity(intent)
                return Unit
            }
        }
    }
}
