/*
 * Routes every click it receives to the binder's onSortClick, passing along the clicked view.
 */
package app.continuewatching

import android.view.View

class ClickForwarder(private val handler: FilterBarBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.onSortClick(view)
    }
}
