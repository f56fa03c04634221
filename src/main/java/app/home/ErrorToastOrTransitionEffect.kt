/*
 * Shows a short toast with the error's localized message, or a generic string resource when that
 * message is null.
 */
package app.home

import android.content.Context
import android.widget.Toast

private class ErrorToastOrTransitionEffect(
    private val context: Context,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Toast.makeText(
            context,
            error.localizedMessage ?: context.getString(R.string.error_unknown),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
