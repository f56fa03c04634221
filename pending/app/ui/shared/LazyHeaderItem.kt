/*
 * Lazy-list item that shows a SectionTitle with a FeedbackUtils label and true as the second
 * argument.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.FeedbackUtils

class LazyHeaderItem {
  @Composable
  operator fun LazyItemScope.invoke() {
    SectionTitle(FeedbackUtils(2131887108), true)
  }
}
