package app.home

import android.view.View
import app.model.LibrarySectionSummary

/** The row's action button: hands the section to the adapter's manage callback. */
class LibraryEntryActionClickListener(
    val adapter: LibraryEntryAdapter,
    val item: LibrarySectionSummary,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onManageClick.invoke(item)
    }
}
