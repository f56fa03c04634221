/*
 * Picks its action from an integer kind. Kind 0 takes a boolean busy flag from the WebDAV login
 * screen. While busy it disables the submit button, shows the progress view, hides the form and
 * changes the button text. Any other kind builds a Throwable through the target's no-argument
 * constructor and sets the argument as its cause.
 */
package app.mediaserver

import app.analytics.getLocalizedString

class LoginStateObserver(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = when (kind) {
        0 -> {
            a as Boolean
            target as com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
            val btnOpen = target.binding.submitButton
            btnOpen.isEnabled = !a
            // findViewById can return null for these ids, so the visibility writes use safe calls.
            val pbProgress = target.findViewById<android.view.View>(com.melrelio.app.R.id.pbProgress)
            pbProgress?.visibility = if (a) android.view.View.VISIBLE else android.view.View.GONE
            val scrollForm = target.findViewById<android.view.View>(com.melrelio.app.R.id.scrollForm)
            // INVISIBLE rather than GONE keeps the form's space in the layout while it is hidden.
            scrollForm?.visibility = if (a) android.view.View.INVISIBLE else android.view.View.VISIBLE
            // While busy the button shows one string resource. When idle the text depends on
            // whether the activity has a helper: one text when helper is null, another when it is
            // set.
            btnOpen.text =
                if (a) getLocalizedString(2131887616) else if (target.helper == null) getLocalizedString(2131886487) else getLocalizedString(2131887809)
            Unit
        }
        else -> ((target as java.lang.reflect.Constructor<*>).newInstance() as Throwable).also { it.initCause(a as Throwable) }
    }
}
