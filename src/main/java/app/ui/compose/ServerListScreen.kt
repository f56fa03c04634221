/*
 * Shows the server list screen and holds its two pieces of dialog state: the server whose details
 * are open and whether the add dialog is visible. Colours follow the system night-mode flag. The
 * navigation bar's bottom inset is passed down so the scrolled content can clear it. The list
 * content receives both state holders and may set them. The details view and the add dialog are
 * drawn after the list, and only while their state is set.
 */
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
import app.mediasource.ui.ListActions

@Composable
fun ServerList(servers: List<MediaServerCardState>, actions: ListActions) {
  val p = rememberAppColors((LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
  val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
  val selected = remember { mutableStateOf<MediaServerCardState?>(null) }
  val showAdd = remember { mutableStateOf(false) }

  BoxWithConstraints(
    Modifier
      .fillMaxSize()
      .background(p.background),
    contentAlignment = Alignment.TopCenter,
  ) {
    ScrollableColumnContent(bottom, servers, p, actions, selected, showAdd)(this)
  }
  selected.value?.let { server ->
    // Each action closes the details before it runs.
    ServerDetails(server, p, { selected.value = null }, null,
      remember(actions, server) { { selected.value = null; actions.refresh(server); Unit } },
      remember(actions, server) { { selected.value = null; actions.editAppearance(server); Unit } },
      remember(actions, server) { { selected.value = null; actions.edit(server); Unit } },
      remember(actions, server) { { selected.value = null; actions.delete(server); Unit } })
  }
  // Choosing a type hides the dialog before actions.add runs; dismissing the dialog only clears
  // the flag.
  if (showAdd.value) AddServerDialog(p, { showAdd.value = false },
    remember(actions) { { type: String -> showAdd.value = false; actions.add(type); Unit } })
}
