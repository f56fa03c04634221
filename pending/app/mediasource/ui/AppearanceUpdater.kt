/*
 * Stores or clears the appearance of one item inside a media source's user-info JSON, then saves
 * the source if that JSON changed. Each call finds the newest copy of the source in the activity's
 * source list and edits the "melrelio_appearances" object under the item's key. A null appearance
 * removes that key. Only the plex, emby, jellyfin and feiniu types are edited; any other type
 * yields no update and nothing is saved.
 */
package app.mediasource.ui

import androidx.lifecycle.lifecycleScope
import app.media.MelrelioJson
import app.media.ServerAppearance
import app.model.PlayerSource
import com.google.gson.JsonObject
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

class AppearanceUpdater(
    private val activity: MediaSourceManageActivity,
    private val item: MediaServerCardState,
) : (ServerAppearance?) -> Unit {
    override fun invoke(appearance: ServerAppearance?) {
        val serverItem = item.serverItem
        // The copy in sourcesState is preferred over the card's snapshot, so changes saved after
        // the card was built are kept.
        val current = activity.sourcesState.value.firstOrNull { it.id == serverItem.source.id } ?: serverItem.source
        val plexResource = serverItem.plexResource
        val userInfo = current.userInfo
        val type = current.type
        val updated: PlayerSource? =
            if (type == "plex" || type == "emby" || type == "jellyfin" || type == "feiniu") {
                // A missing or empty item key falls back to the shared key "source".
                val itemKey = plexResource?.itemKey()?.takeIf { it.isNotEmpty() } ?: "source"
                val root = MelrelioJson.parseObject(userInfo)
                // Null or blank user info starts from an empty object, while non-blank text that
                // is not a JSON object yields null, which means no update.
                val newUserInfo: String? = if (root == null && userInfo != null && userInfo.isNotBlank()) {
                    // User info that is not a JSON object is left untouched.
                    null
                } else {
                    val json = root ?: JsonObject()
                    val appearances = json.get("melrelio_appearances") as? JsonObject ?: JsonObject()
                    val normalized = appearance?.normalized()
                    if (normalized != null) {
                        val entry = JsonObject()
                        entry.addProperty("icon_kind", normalized.iconKind.key)
                        normalized.iconText?.let { entry.addProperty("icon_text", it) }
                        normalized.iconColor?.let { entry.addProperty("icon_color", it) }
                        normalized.iconImage?.let { entry.addProperty("icon_image", it) }
                        normalized.tint?.let { entry.addProperty("tint", it) }
                        normalized.note?.let { entry.addProperty("note", it) }
                        appearances.add(itemKey, entry)
                    } else {
                        appearances.remove(itemKey)
                    }
                    // An empty appearances map is dropped rather than stored as an empty object.
                    if (appearances.size() == 0) {
                        json.remove("melrelio_appearances")
                    } else {
                        json.add("melrelio_appearances", appearances)
                    }
                    // If no keys remain, user info becomes the empty string instead of "{}".
                    if (json.size() == 0) "" else MelrelioJson.gson.toJson(json)
                }
                newUserInfo?.let { current.copy(userInfo = it) }
            } else {
                null
            }
        // No save is made when the text is unchanged, for example when clearing an appearance that
        // was never stored.
        if (updated != null && updated.userInfo != current.userInfo) {
            activity.lifecycleScope.launch {
                SaveSourceLambda(activity, updated).run()
            }
        }
    }
}
