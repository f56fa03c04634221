/*
 * Clears every filter of the filter bar: reports an empty selection (no kind, genre or year).
 */
package app.continuewatching

import android.view.View
import app.home.LibraryFilterSelection

class ClearClickListener(private val binder: FilterBarBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        binder.onSelectionChange(LibraryFilterSelection())
    }
}
