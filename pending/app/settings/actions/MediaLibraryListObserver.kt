/*
 * Gives the new list to the fragment's adapter, then shows the empty view for an empty list or the
 * list view otherwise.
 */
package app.settings.actions

import android.view.View
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

internal class MediaLibraryListObserver(
    private val fragment: MediaLibraryFragment
) : Function1<MutableList<Any?>, Unit> {
    override fun invoke(
        items: MutableList<Any?>
    ): Unit {
        fragment.adapter.submitList(items)

        if (items.isEmpty()) {
            // binding!! needs the fragment's view to exist, and throws if binding is null.
            fragment.binding!!.emptyView.visibility = View.VISIBLE
            fragment.binding!!.listView.visibility = View.GONE
        } else {
            fragment.binding!!.emptyView.visibility = View.GONE
            fragment.binding!!.listView.visibility = View.VISIBLE
        }
    }
}
