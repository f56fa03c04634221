/*
 * One Function1 whose kind chooses its action: a non-positive-season test on scraped episodes, or
 * building a FontWeight from an Int.
 */
package app.ui.compose

import androidx.compose.ui.text.font.FontWeight
import app.model.ScrapedEpisodeEntity

class SwitchFunction1(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> ((p1 as ScrapedEpisodeEntity).seasonNumber <= 0)
      else -> FontWeight(p1 as Int)
    }
  }
}
