/*
 * Lazy-list item that shows a SectionTitle with one FeedbackUtils label.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.FeedbackUtils

class LazyTextItem {
  @Composable
  operator fun LazyItemScope.invoke() {
    SectionTitle(FeedbackUtils(2131886982))
  }
}
