/*
 * Lays out the scrollable detail page for one server inside a BoxWithConstraints scope. From top
 * to bottom it shows a server card wired to the appearance-edit action, library counts, a titled
 * card of server details, a card of action buttons, and a full-width delete row. The outer column
 * fills the screen and scrolls, and uses nested-scroll interop so it can cooperate with a
 * view-based scrolling parent. The inner column caps the content width and is centred by the outer
 * one.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.home2.AppTypography
import androidx.compose.ui.unit.Dp
import app.home2.AppColors
import app.home2.pressScaleClickable
import com.melrelio.app.R

@Composable
fun BoxWithConstraintsScope.ServerDetailContent(bottom: Dp, server: MediaServerCardState, p: AppColors, actions: ItemActions, title: String?, host: String?) {
  // A maximum width of 700dp or more counts as wide and gets 24dp side padding instead of 16dp.
  val wide = maxWidth >= 700.dp
  Column(Modifier
    .fillMaxSize()
    .nestedScroll(rememberNestedScrollInteropConnection())
    .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
    // Content is capped at 640dp. The bottom padding adds the caller's inset to a fixed 32dp, so a
    // 48dp inset leaves the last item 80dp above the end of the scroll.
    Column(Modifier
      .widthIn(max = 640.dp)
      .fillMaxWidth()
      .padding(horizontal = if (wide) 24.dp else 16.dp)
      .padding(bottom = 32.dp + bottom)) {
      ServerCard(server, p, actions.editAppearance)
      LibraryCounts(server, p)
      SectionHeader(stringResource(R.string.srv_s_122), p)
      ContentCard(p) {
        // ServerDetailSection returns a content lambda, which is called here with the scope that
        // ContentCard provides; ActionButtonColumn below is used the same way.
        ServerDetailSection(title, host, server, p)(this)
      }
      ContentCard(p, Modifier.padding(top = 16.dp,)) {
        ActionButtonColumn(p, actions)(this)
      }
      // The delete row is at least 48dp tall, is clipped to the card shape and runs actions.delete
      // on press. Its semantics block is a remembered SemanticsMappingFunction(0) cast to a
      // semantics receiver lambda.
      Box(
        modifier = Modifier
          .padding(top = 24.dp)
          .fillMaxWidth()
          .heightIn(min = 48.dp)
          .clip(cardShape)
          .background(p.cardBackground)
          .pressScaleClickable(null, onClick = actions.delete)
          .semantics(mergeDescendants = false, properties = remember { SemanticsMappingFunction(0) } as SemanticsPropertyReceiver.() -> Unit),
        contentAlignment = Alignment.Center) {
        BasicText(stringResource(R.string.m_btn_336), style = AppTypography.label.copy(color = p.danger, fontWeight = FontWeight.Medium))
      }
    }
  }
}
