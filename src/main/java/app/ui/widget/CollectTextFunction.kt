package app.ui.widget

import android.view.View
import app.media.extractText

/**
 * Lets extractText be passed wherever a (View) -> String is expected.
 */
object CollectTextFunction : (View) -> String {
    override fun invoke(p1: View): String {
        return extractText(p1)
    }
}
