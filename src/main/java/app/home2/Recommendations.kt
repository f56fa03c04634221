package app.home2

import com.melrelio.app.data.model.MediaFolder

/**
 * A payload carrying recommended items.
 *
 * @property items the recommended items.
 */
data class Recommendations(val items: List<MediaFolder>) : PanelItems()
