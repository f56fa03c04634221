package app.search

import androidx.annotation.StringRes
import com.melrelio.app.R

/**
 * Which results the search page shows: everything, or only library, live or cloud file results.
 */
enum class SearchScope(@StringRes val label: Int) {
    ALL(R.string.all),
    LIBRARY(R.string.library),
    LIVE(R.string.search_section_live),
    FILES(R.string.search_cloud_heading),
}
