/*
 * Accepts views that are not GONE and are neither the excluded view nor in the exclude list.
 */
package app.ui.listeners

import android.view.View

class OtherVisibleViewFilter(
    private val excludedView: View,
    private val excludeList: List<View>
) : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        return view.visibility != View.GONE &&
            view !== excludedView &&
            !excludeList.contains(view)
    }
}
