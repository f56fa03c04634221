/*
 * Opens the chart list activity from the panorama fragment, putting the section key, title and
 * nullable subtitle into the intent as extras. Because it implements a three-argument function
 * type, it can be passed directly as a callback.
 */
package app.home2

import android.content.Intent
import com.melrelio.app.ui.home.panorama.HomePanoramaChartListActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

class OpenChartListAction(
    private val fragment: HomePanoramaFragment,
) : (HomeSectionKey, String, String?) -> Unit {

    override fun invoke(target: HomeSectionKey, title: String, subtitle: String?) {
        // requireContext throws if the fragment is not attached when this runs.
        fragment.startActivity(
            Intent(fragment.requireContext(), HomePanoramaChartListActivity::class.java)
                .putExtra("extra_chart_target", target.toKey())
                .putExtra("extra_chart_title", title)
                .putExtra("extra_chart_subtitle", subtitle)
        )
    }
}
