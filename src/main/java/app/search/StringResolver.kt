/*
 * Turns a string resource id into text through the held Context.
 */
package app.search

import android.content.Context

private class StringResolver(
    private val context: Context,
) : (Int) -> String {
    override fun invoke(resId: Int): String = context.getString(resId)
}
