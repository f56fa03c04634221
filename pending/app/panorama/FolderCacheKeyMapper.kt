/*
 * Builds a colon-joined string key for a media folder from its root path, preference key,
 * directories and tag hash.
 */
package app.panorama

import com.melrelio.app.ui.player.PlayerTransforms
import com.melrelio.app.data.model.MediaFolder

private object FolderCacheKeyMapper : (MediaFolder) -> String {
    /**
     * Key order is root:preference:directories:tagsHash. Null tags put "null" in the last field.
     */
    override fun invoke(folder: MediaFolder): String {
        // Directories keep their list order, so the same set in another order gives a different
        // key.
        val directories = folder.directories.joinToString(",", transform = PlayerTransforms(2))
        val directoryRoots = folder.root.path
        val preference = folder.preferenceKey()
        val tagsHash = folder.tags?.signature()?.hashCode()
        return "$directoryRoots:$preference:$directories:$tagsHash"
    }
}
