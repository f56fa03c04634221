package app.home

import android.view.View
import app.emby.AppUtils
import app.model.LibrarySectionSummary

/** A tap on the row opens the section's video list. */
class LibraryEntryRowClickListener(
    val adapter: LibraryEntryAdapter,
    val item: LibrarySectionSummary,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(AppUtils.createVideoListIntent(v.context, item.id, item.name))
    }
}
