/*
 * Sets the badge category by parsing the fixed key "movie" or "tv", chosen by isMovie.
 */
package app.search

import catalog.MediaType2
import com.melrelio.app.ui.common.MediaCategoryBadgeView

/** 将影视类目写入 [MediaCategoryBadgeView]。 */
class MediaCategoryBadgeBinder(private val isMovie: Boolean) : (MediaCategoryBadgeView) -> Unit {
    override fun invoke(view: MediaCategoryBadgeView) {
        view.setCategory(
            MediaType2.parse(if (isMovie) "movie" else "tv"),
        )
    }
}
