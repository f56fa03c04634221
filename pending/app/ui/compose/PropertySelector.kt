/*
 * Returns a scraped episode's key as a one-argument selector function.
 */
package app.ui.compose

import app.model.ScrapedEpisodeEntity

class PropertySelector : (ScrapedEpisodeEntity) -> Any? {
    override fun invoke(entity: ScrapedEpisodeEntity): Any? = entity.key
}
