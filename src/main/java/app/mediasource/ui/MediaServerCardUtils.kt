/*
 * Builds the card states for the server list, formats a fixed message with lenient argument
 * conversion, and binds a selection check view and its status label. buildServerCards runs in
 * passes. It indexes folders by key, keeps the sources PlaybackState shows and expands each Plex
 * source into one item per resource. It then groups display names to find duplicates and makes one
 * card per item with its matched folder, title, subtitle, status, overview and appearance.
 */
package app.mediasource.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.settings.actions.SelectedAccessibilityDelegate
import app.media.model.SelectionState
import com.melrelio.app.data.model.MediaFolder
import app.data.model.getAppearance
import app.data.model.ServerStatus
import app.media.MediaServerOverview as OverviewState
import app.home.flow.SourceNames
import app.logging.MediaIds
import app.ui.compose.PlaybackState
import app.model.PlayerSource
import com.melrelio.app.R
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

object MediaServerCardUtils {
  fun buildServerCards(
    context: Context,
    sources: List<PlayerSource>,
    folders: List<MediaFolder>,
    states: Map<String, ServerStatus>,
    overviews: Map<String, OverviewState>,
  ): ArrayList<MediaServerCardState> {
    // Folders whose key is null are dropped, and a later folder with the same key replaces an
    // earlier one.
    val map = LinkedHashMap<String, MediaFolder>(folders.size.coerceAtLeast(16))
    for (folder in folders) {
      MediaIds.folderKey(folder)?.let { map[it] = folder }
    }
    val list2 = ArrayList<PlayerSource>()
    for (next in sources) {
      if (PlaybackState.isShown(next)) {
        list2.add(next)
      }
    }
    val list3 = ArrayList<MediaServerManageItem>()
    for (mediaSource in list2) {
      list3.addAll(
        if (mediaSource.type == "plex") {
          val serverResources = ResourceParser.loadPlexResources(mediaSource)
          // A Plex source with no parsed resources still yields one item with a null resource, so
          // it keeps its card.
          if (serverResources.isEmpty()) {
            listOf(MediaServerManageItem(mediaSource, null))
          } else {
            ArrayList<MediaServerManageItem>(serverResources.size).also { items ->
              for (plexResource in serverResources) {
                items.add(MediaServerManageItem(mediaSource, plexResource))
              }
            }
          }
        } else {
          listOf(MediaServerManageItem(mediaSource, null))
        },
      )
    }
    val list4 = ArrayList<String>(list3.size)
    for (mediaServerManageItem in list3) {
      // Items without a display name count as "" here, so two or more of them form a duplicate
      // group.
      list4.add(mediaServerManageItem.displayName() ?: "")
    }
    val result = LinkedHashMap<String, MutableList<String>>()
    for (displayName in list4) {
      // Groups by trimmed name lowercased in Locale.ROOT, e.g. "Home " and "home" both land under
      // "home".
      result.getOrPut(displayName.trim().lowercase(Locale.ROOT)) { ArrayList() }.add(displayName)
    }
    // Normalized names shared by more than one server
    val set: Set<String> = result
      .filter { it.value.size > 1 }
      .keys
    val list5 = ArrayList<MediaServerCardState>(list3.size)
    for (mediaServerManageItem2 in list3) {
      val manageItem = mediaServerManageItem2
      // The card's key comes from PlaybackState.folderKey, while the folder index used
      // MediaIds.folderKey; a folder attaches only when both give the same string.
      val label = PlaybackState.folderKey(mediaServerManageItem2)
      val taskList = label?.let { map[it] }
      val displayName2 = mediaServerManageItem2.displayName()
      // Title order: the item's display name, then the matched folder's name, then the raw source
      // type.
      val name =
        displayName2 ?: (
          taskList?.name
            ?: manageItem.source.type
          )
      val source = manageItem.source
      val resource = mediaServerManageItem2.plexResource
      val name2: String?
      if (taskList != null) {
        val normalize = with(SourceNames) { name.normalizeTitle() }
        // Membership holds only where normalizeTitle yields the same form as the
        // trim-and-lowercase grouping above.
        val contains = set.contains(normalize)
        val taskList2 = taskList.sources.firstOrNull()
        // A folder without sources gives no computed subtitle, so the localized type name is used
        // below.
        name2 = if (taskList2 == null) {
          null
        } else {
          val plexResource2 = taskList.plexResource
          if (plexResource2 != null) {
            SourceNames.joinDistinctTitles(taskList.name, listOf(
              plexResource2.device,
              taskList2.name,
            ))
          } else {
            val connectConfig = taskList2.parseConnectConfig()
            val embyItemId = taskList2.parseAuthConfig()
            // The account shown is the name of the auth config's user, or else the connect
            // config's userName.
            val namedEntity = embyItemId?.user
            val string2: String? = namedEntity?.let { namedEntity2 ->
              namedEntity2.name
            } ?: connectConfig?.userName
            // Host (with a non-default port) only when another server shares the name
            val address = if (contains && connectConfig != null) {
              val dn = connectConfig.host.trim()
              val dp = connectConfig.port.trim()
              val string = connectConfig.scheme ?: "http"
              val scheme: String = string.lowercase(Locale.ROOT)
              // A null scheme counts as http. For example, http with "80", https with "443" or an
              // empty port give the bare host, while https with "8920" gives "host:8920".
              if (
                dp.length != 0 &&
                (scheme != "http" || dp != "80") &&
                !(scheme == "https" && dp == "443")
              ) {
                // A host containing a colon is bracketed unless it is already bracketed, e.g.
                // "fe80::1" on port "8096" becomes "[fe80::1]:8096".
                val dn2 = if (!dn.contains(':') || dn.startsWith("[")) {
                  dn
                } else {
                  "[$dn]"
                }
                "$dn2:$dp"
              } else {
                dn
              }
            } else {
              null
            }
            SourceNames.joinDistinctTitles(null, listOf(string2, address))
          }
        }
      } else {
        name2 = null
      }
      // Any type other than jellyfin, feiniu and plex gets the Emby name.
      val string3 = name2 ?: context.getString(when (source.type) {
        "jellyfin" -> R.string.name_jellyfin
        "feiniu" -> R.string.name_feiniu
        "plex" -> R.string.name_plex
        else -> R.string.name_emby
      })
      // True only when a subtitle was computed for an item without a Plex resource.
      val subtitleIsAccount = name2 != null && resource == null
      // Status defaults to LOADING when no folder matches or the folder's key has no entry; in
      // that case overview is null.
      list5.add(
        MediaServerCardState(
          item = mediaServerManageItem2,
          folder = taskList,
          name = name,
          subtitle = string3,
          subtitleIsAccount = subtitleIsAccount,
          status = taskList?.let { MediaIds.folderKey(it) }?.let { states[it] } ?: ServerStatus.LOADING,
          overview = taskList?.let { MediaIds.folderKey(it) }?.let { overviews[it] },
          appearance = source.getAppearance(resource),
        ),
      )
    }
    return list5
  }

  /**
   * Turns each argument into text without letting toString failures escape, fills the template's
   * "%s" slots and appends any leftover arguments in brackets. The template has no "%s", so ("a",
   * null) gives "expected a non-null reference [a, null]", and calling it with no arguments gives
   * the bare template.
   */
  fun formatLenient(vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val copy = args as Array<Any?>
    for (index in copy.indices) {
      val arg = copy[index]
      copy[index] = if (arg == null) {
        "null"
      } else {
        try {
          arg.toString()
        } catch (e: Exception) {
          // When toString throws, the argument becomes "<ClassName@hexHash threw ExceptionClass>"
          // and a warning is logged with the exception.
          val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
          Logger.getLogger("com.google.common.base.Strings")
            .logp(
              Level.WARNING,
              "com.google.common.base.Strings",
              "lenientToString",
              "Exception during lenientFormat for $objectToString",
              e,
            )
          "<" + objectToString + " threw " + e.javaClass.name + ">"
        }
      }
    }
    val template = "expected a non-null reference"
    val stringBuilder = StringBuilder(template.length + copy.size * 16)
    var templateStart = 0
    var i = 0
    while (i < copy.size) {
      val placeholderStart = template.indexOf("%s", templateStart)
      if (placeholderStart == -1) {
        break
      }
      stringBuilder.append(template, templateStart, placeholderStart)
      stringBuilder.append(copy[i++])
      templateStart = placeholderStart + 2
    }
    stringBuilder.append(template, templateStart, template.length)
    // Arguments without a placeholder are appended in brackets
    if (i < copy.size) {
      stringBuilder.append(" [")
      stringBuilder.append(copy[i++])
      while (i < copy.size) {
        stringBuilder.append(", ")
        stringBuilder.append(copy[i++])
      }
      stringBuilder.append(']')
    }
    return stringBuilder.toString()
  }

  /**
   * The check is activated for any state but NONE, and for INCLUDED it is also disabled and drawn
   * at 0.4 alpha. The status label shows partial for SELECTED and inherited for INCLUDED.
   * Otherwise it shows a subscribed count when count is above zero, and it is hidden when none of
   * these applies.
   */
  fun bindCheckState(
    check: View,
    status: TextView,
    state: SelectionState,
    count: Int,
    name: String,
  ) {
    val pair: Pair<CharSequence?, Int>
    val context = check.context
    check.isActivated = state != SelectionState.NONE
    check.isEnabled = state != SelectionState.INCLUDED
    check.alpha = if (state == SelectionState.INCLUDED) 0.4f else 1.0f
    check.contentDescription = context.getString(R.string.action_toggle_item, name)
    ViewCompat.setAccessibilityDelegate(check, SelectedAccessibilityDelegate(state != SelectionState.NONE))
    pair = if (state == SelectionState.SELECTED) {
      Pair(
        context.getString(R.string.server_open_status_partial),
        R.color.status_partial,
      )
    } else if (state == SelectionState.INCLUDED) {
      Pair(
        context.getString(R.string.server_open_status_inherited),
        R.color.status_inherited,
      )
    } else if (count > 0) {
      Pair(
        context.getString(R.string.server_open_status_subscribed, count),
        R.color.status_default,
      )
    } else {
      Pair(null, R.color.status_default)
    }
    val charSequence = pair.first
    val intValue = pair.second
    // GONE rather than INVISIBLE, so an empty label takes no space; the text color is set either
    // way.
    status.visibility = if (charSequence == null) View.GONE else View.VISIBLE
    status.text = charSequence
    status.setTextColor(context.getColor(intValue))
  }
}
