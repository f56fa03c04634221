package app.ui.compose

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.action.ActionDispatchFunction
import app.analytics.getTintedDrawable
import app.data.store.IptvChannel
import app.iptv.ui.MenuItemClickListener
import com.melrelio.app.ui.iptv.IptvActivity

/**
 * When type is nonzero, p1 must be a IptvChannel, p2 the anchor View and receiver an IptvActivity.
 * When type is 0, receiver must be a MutableState<Boolean>, p1 a Composer and p2 an Int. Any
 * mismatch throws ClassCastException.
 */
private class ActionLambda(private val type: Int, private val receiver: Any) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        if (type != 0) {
        val channel = p1 as IptvChannel; val anchor = p2 as View; val context = receiver as IptvActivity
        val popup = PopupMenu(context, anchor)
        popup.setForceShowIcon(true)
        // labels and icons are paired by index, and that index is also the menu item id and order.
        // The second entry depends on whether splitTask is null.
        val labels = listOf(R.string.menu_short_info, if (channel.splitTask == null) R.string.set_split_task else R.string.modify_split_time, R.string.menu_open_in_browser, R.string.menu_go_to_review)
        val icons = listOf(R.drawable.ic_groups_24dp_filled, if (channel.splitTask == null) R.drawable.ic_article_24dp_filled else R.drawable.ic_article_shortcut_24dp_filled, R.drawable.ic_link_24dp_filled, R.drawable.ic_rate_review_24dp_filled)
        labels.forEachIndexed { i, labelRes ->
            popup.menu.add(0, i, i, context.getString(labelRes)).setIcon(context.getTintedDrawable(icons[i]))
        }
        popup.setOnMenuItemClickListener(MenuItemClickListener(context, channel))
        popup.show()
        } else {
        val setMenuOpen = receiver as MutableState<Boolean>
        val button: @Composable () -> Unit = {
            TextButton(onClick = remember { ActionDispatchFunction(2, setMenuOpen) }) {}
        }
        // A composable lambda compiles to (Composer, Int) -> Unit; it is run with the composer passed in here.
        (button as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }
    }
}
