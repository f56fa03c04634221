/*
 * Wraps the same tag comparison as an untyped predicate.
 */
package app.ui.widget

import android.view.View

// Matches views tagged "hm_navigation".
class NavigationTagFilter : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // Any non-View argument fails this cast.
        val view = arg as View
        return view.tag == "hm_navigation"
    }
}
