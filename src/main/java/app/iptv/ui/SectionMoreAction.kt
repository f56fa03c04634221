package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvManageActivity
import app.model.PlayerSource

/** Opens the item menu, anchored at the section's "more" view, or at the sections view if that is missing. */
class SectionMoreAction(
    private val activity: IptvManageActivity,
    private val section: PlayerSource,
) : () -> Unit {
    override fun invoke() {
        // The lookup searches only inside the sections view, by the tag "more:" followed by the
        // section id.
        val anchor = activity.sections.findViewWithTag<View>("more:" + section.id) ?: activity.sections
        activity.showMenu(section, anchor)
    }
}
