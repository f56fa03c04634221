/*
 * Shows a PopupMenuHelper list anchored at a view, casting target to the type the kind expects. The source
 * picker rebuilds its items from the fragment's sources on every click, marks the one whose id
 * matches the selected source, stores the returned popup on the fragment and turns the arrow when
 * one was shown. The filter menu lists an All entry before every MediaKind, marks the current
 * filter kind and passes selection to a StateChangeHandler built from that kind and the binder.
 */
package app.cloud.files

import android.view.View
import app.continuewatching.FilterBarBinder
import app.continuewatching.StateChangeHandler
import com.melrelio.app.ui.actor.MediaKind
import app.ui.browse.PopupAlignment
import app.ui.widget.NavItem
import app.ui.browse.PopupMenuHelper
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

/**
 * kind 0: shows the source picker of a [CloudStorageFragment];
 * any other kind: shows the media-kind filter menu of a [FilterBarBinder].
 */
class PopupClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A target of another type makes this cast throw.
                val fragment = target as CloudStorageFragment
                // With no sources, nothing is shown and the arrow stays as it is.
                if (fragment.sources.isEmpty()) return
                // Dismissing the stored popup first keeps an earlier picker from staying open
                // beneath the new one.
                fragment.popupWindow?.dismiss()
                val anchor = fragment.binding.llCloudPickerHeader
                val items = fragment.sources.map { source ->
                    NavItem(
                        value = source,
                        label = CloudStorageFragment.displayName(source),
                        icon = CloudStorageFragment.iconRes(source),
                        selected = source.id == fragment.currentSource?.id,
                    )
                }
                fragment.popupWindow = PopupMenuHelper.show(
                    anchor = anchor,
                    items = items,
                    alignment = PopupAlignment.START,
                    // Dismissing turns the arrow back.
                    onDismiss = { fragment.binding.imgCloudPickerChevron.animate().rotation(90f) },
                    onSelect = fragment::onSourceSelected,
                )
                // The arrow rotates to 270 degrees only when show returned a popup.
                if (fragment.popupWindow != null) {
                    fragment.binding.imgCloudPickerChevron.animate().rotation(270f)
                }
            }
            else -> {
                // The view must be non-null here because it is both the anchor and the source of
                // the context.
                view!!
                val binder = target as FilterBarBinder
                val ctx = view.context
                val current = binder.state.selection.mediaKind
                // A null tag stands for All and is selected when no kind filter is set.
                val topItems: List<NavItem<MediaKind?>> = listOf(
                    NavItem(value = null, label = ctx.getString(R.string.continue_kind_all), selected = current == null),
                )
                val kindItems: List<NavItem<MediaKind?>> = MediaKind.entries.map { kind ->
                    NavItem(value = kind, label = ctx.getString(kind.labelRes), selected = current == kind)
                }
                PopupMenuHelper.show(
                    anchor = view,
                    items = topItems + kindItems,
                    alignment = PopupAlignment.START,
                    onDismiss = null,
                    onSelect = { kind -> StateChangeHandler(current, binder).invoke(kind) },
                )
            }
        }
    }
}
