/*
 * Adapts extractText into a reusable View-to-String function object.
 */
package app.ui.widget

import android.view.View
import app.media.extractText

object CollectTextFunction : (View) -> String {
    override fun invoke(view: View): String {
        return extractText(view)
    }
}
