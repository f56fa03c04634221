/*
 * Dispatches on kind. Kind 0 shows a non-null error as a long toast and clears it in the view
 * model; null does nothing. Kind 1 builds a Throwable through a one-argument constructor with the
 * argument as cause. Kind 2 opens the source login screen for a string. Any other kind forwards a
 * TextFieldValue to the legacy text field state, which the file-level suppression lets it
 * reference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.mediaserver

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.text.input.TextFieldValue

class ResultDispatcher(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = when (kind) {
        0 -> {
            val errorMsg = a as String?
            if (errorMsg != null) {
                target as com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
                android.widget.Toast.makeText(target, errorMsg, android.widget.Toast.LENGTH_LONG).show()
                target.viewModel.clearError()
            }
            Unit
        }
        1 -> (target as java.lang.reflect.Constructor<*>).newInstance(a as Throwable) as Throwable
        2 -> {
            a as String
            target as com.melrelio.app.ui.home.rec.HomeFragment
            val t = target.requireContext()
            target.startActivity(app.ui.compose.NavUtils.buildSourceLoginIntent(t, a))
        }
        else -> (target as LegacyTextFieldState).onValueChange.invoke(a as TextFieldValue)
    }
}
