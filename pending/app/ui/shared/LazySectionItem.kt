/*
 * Lazy-list item that shows a SectionTitle with only a FeedbackUtils label, unlike LazyHeaderItem.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.FeedbackUtils

class LazySectionItem {
  @Composable
  operator fun LazyItemScope.invoke() {
    SectionTitle(FeedbackUtils(2131887456))
  }
}
