/*
 * Creates a new MediaCategoryBadgeView from the given Context on every call.
 */
package app.search

import android.content.Context
import com.melrelio.app.ui.common.MediaCategoryBadgeView

class BadgeViewFactory : (Context) -> MediaCategoryBadgeView {
    override fun invoke(context: Context): MediaCategoryBadgeView = MediaCategoryBadgeView(context)
}
