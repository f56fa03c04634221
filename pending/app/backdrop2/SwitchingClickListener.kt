/*
 * Routes clicks by kind, and each kind gives the two Any fields a different meaning. Kind 0
 * expects a tab holder as the source and the tab bar as the target. Any other kind expects an item
 * holder as the target and the adapter as the source. Fields that do not match the kind make the
 * casts throw.
 */
package app.backdrop2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.releasenotes.ItemViewHolder
import app.releasenotes.MediaAdapter
import com.melrelio.app.ui.home.HomeTabBar

class SwitchingClickListener(
    private val kind: Int,
    private val target: Any,
    private val source: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val item = (source as TabViewHolder).tab
                val tabBar = target as HomeTabBar

                // This is an identity check. Tapping the selected tab only fires the reselect
                // callback, with no haptic feedback and no change of selection.
                if (item === tabBar.selectedTab) {
                    tabBar.onTabReselected?.invoke(item)
                    return
                }

                tabBar.performHapticFeedback(HomeTabBar.HAPTIC_FEEDBACK_CONSTANT)
                tabBar.selectTab(item, true)
                tabBar.onTabSelected?.invoke(item)
            }
            else -> {
                val holder = target as ItemViewHolder
                // An unbound holder or one pending layout reports NO_POSITION, and the click is
                // then dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = source as MediaAdapter
                    adapter.onItemClick(adapter.getItem(position))
                }
            }
        }
    }
}
