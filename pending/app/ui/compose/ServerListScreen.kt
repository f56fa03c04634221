package app.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.home2.rememberAppColors

@Composable
fun ServerList(servers: List<MediaServerCardState>, actions: ServerActions) {
  // Dark palette only when the night bits equal UI_MODE_NIGHT_YES; an undefined night mode gets
  // the light palette.
  val p = rememberAppColors((LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
  // Navigation bar height is passed down so the last rows are not drawn under it.
  val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
  // Details are shown only while this holds a server.
  val selected = remember { mutableStateOf<MediaServerCardState?>(null) }
  val showAdd = remember { mutableStateOf(false) }

  BoxWithConstraints(
    Modifier
      .fillMaxSize()
      .background(p.background),
    contentAlignment = Alignment.TopCenter,
  ) {
    ScrollableColumnContent(bottom, servers, p, actions, selected, showAdd)
  }
  // Callbacks are remembered per actions and server, so they are rebuilt when either changes and
  // reused on other recompositions.
  selected.value?.let { server ->
    ServerDetails(server, p, remember { DispatchResultAction(0, selected) }, null,
      remember(actions, server) { CloudSyncCoroutineD(actions, server) },
      remember(actions, server) { ReportCoroutine(actions, server) },
      remember(actions, server) { ContextMenuAction(0, actions, server) },
      remember(actions, server) { SearchResult(actions, server) })
  }
  if (showAdd.value) AddServerDialog(p, remember { ResetFlagCallback(0, showAdd,) },
    remember(actions) { CloudSyncCoroutineB(actions, showAdd) })
}
