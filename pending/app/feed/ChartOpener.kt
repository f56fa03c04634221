/*
 * Opens the chart list screen from the home panorama fragment and passes the chart's feed key,
 * title and optional subtitle as intent extras. As a function object, it is called like a lambda.
 */
package app.feed

import android.content.Intent
import com.melrelio.app.ui.home.panorama.HomePanoramaChartListActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

class ChartOpener(
    private val fragment: HomePanoramaFragment
) : (ChartFeedKey, String, String?) -> Unit {
    override fun invoke(target: ChartFeedKey, title: String, subtitle: String?) {
        fragment.startActivity(
            Intent(fragment.requireContext(), HomePanoramaChartListActivity::class.java).apply {
                putExtra("extra_chart_target", target.feedKey())
                putExtra("extra_chart_title", title)
                putExtra("extra_chart_subtitle", subtitle)
            }
        )
    }
}
