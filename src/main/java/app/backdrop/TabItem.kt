package app.backdrop

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.melrelio.app.R

/**
 * The tabs of MainActivity's bottom bar. [tag] names each tab's fragment; SEARCH is the separate
 * button beside the capsule, so it is not among [tabs].
 */
enum class TabItem(@IdRes val id: Int, @StringRes val label: Int, @DrawableRes val iconRes: Int) {
    HOME(R.id.navigation_home, R.string.navigation_home, R.drawable.ic_home),
    DISCOVER(R.id.navigation_discover, R.string.discover, R.drawable.ic_discover),
    CLOUD(R.id.navigation_cloud_storage, R.string.cloud_storage, R.drawable.ic_cloud_storage),
    SETTINGS(R.id.navigation_settings, R.string.settings, R.drawable.ic_setting),
    SEARCH(R.id.search_entry_button, R.string.search, R.drawable.ic_search);

    val tag: String get() = "tab_" + name.lowercase()

    companion object {
        /** The tabs inside the capsule, in bar order. */
        val tabs: List<TabItem> = entries.filter { it != SEARCH }
    }
}
