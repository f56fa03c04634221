/*
 * Serves as one two-argument callback whose meaning depends on kind. Kind 0 treats the arguments
 * as a Composer and its change flags, and draws the tab bar backdrop frame through
 * drawBackdropFrame. Any other kind treats them as an IptvChannel and an anchor View, and opens an
 * icon popup menu on the target IptvActivity. The casts assume the caller passes arguments that
 * match the kind. A mismatch fails with a ClassCastException.
 */
package app.backdrop

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.iptv.ui.ChannelMenuClickListener
import androidx.compose.runtime.Composer
import com.melrelio.app.ui.home.HomeTabBar
import com.melrelio.app.ui.iptv.IptvActivity
import app.data.store.IptvChannel
import kotlin.jvm.functions.Function2
import kotlin.reflect.KFunction3
import app.media2.UiFactory

class TabOrChannelMenuAction(
    val target: KeyEvent.Callback,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(param1: Any?, param2: Any?): Any?
 {
        when (kind) {
            KIND_TAB -> {
                // Tab bar content; the renderItems reference is remembered per tab bar.
                val composer = param1 as Composer
                val changed = param2 as Int
                val tabBar = target as HomeTabBar
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. When both hold, the whole group is skipped.
                if (changed and 3 != 2 || !composer.skipping) {
                    val instanceChanged = composer.changedInstance(tabBar)
                    var renderItems = composer.rememberedValue()
                    // A new function reference is stored only when the tab bar instance changed or
                    // nothing was remembered yet. Otherwise the stored reference is reused across
                    // recompositions.
                    if (instanceChanged || renderItems === Composer.Empty) {
                        renderItems = tabBar::renderItems
                        composer.updateRememberedValue(renderItems)
                    }
                    @Suppress("UNCHECKED_CAST")
                    drawBackdropFrame(tabBar.indicatorState, tabBar.backdropState, (renderItems as KFunction3<Float, Float, Float, Unit>), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Channel popup menu; labels and icons pair up by position.
                val channel = param1 as IptvChannel
                val anchor = param2 as View
                val activity = target as IptvActivity
                val menu = PopupMenu(activity, anchor)
                menu.setForceShowIcon(true)
                // Only the second entry varies: one resource is used when favoriteAt is null and
                // another when it is set. The icons list mirrors that choice at the same index.
                val labels = listOf(
                    2131886718,
                    if (channel.favoriteAt == null) 2131886683 else 2131886745,
                    2131886690,
                    2131886667,
                )
                val icons = listOf(
                    2131231198,
                    if (channel.favoriteAt == null) 2131231204 else 2131231207,
                    2131231183,
                    2131231189,
                )
                // Each item's id and order equal its list index, so the items get ids 0 to 3 in
                // list order.
                labels.forEachIndexed { index, labelRes ->
                    menu.menu.add(0, index, index, activity.getString(labelRes))
                        .setIcon(UiFactory.getDrawable(activity, icons[index]))
                }
                menu.setOnMenuItemClickListener(ChannelMenuClickListener(activity, channel))
                menu.show()
            }
        }
        // Both branches return Unit, so callers get no result from either kind.
        return Unit
    }

    companion object {
        /**
         * Any kind other than 0 falls through to the channel menu branch.
         */
        private const val KIND_TAB = 0
    }
}
