/*
 * Keys each folder's lazy-list item by its identifier and ignores the position index.
 */
package app.player.ui

import com.melrelio.app.data.model.MediaFolder

internal class FolderKeyMapper : Function2<Int, MediaFolder, Any> {
    override fun invoke(index: Int, folder: MediaFolder): Any {
        return folder.identifier
    }
}
