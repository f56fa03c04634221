/*
 * Checks whether two folders count as the same item: type and id must match, and non-file-server
 * folders also need equal first-source and plexResource fields.
 */
package app.home.flow

import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder

fun MediaFolder.areSameItem(other: MediaFolder?): Boolean {
    if (other == null || type != other.type || id != other.id) return false
    // File servers match on type and id alone.
    if (type == FolderType.FILE_SERVER) return true
    // Only first sources are compared; two folders with no sources both give null and pass.
    val u1 = sources.firstOrNull()
    val u2 = other.sources.firstOrNull()
    val urlMatch = u1?.id == u2?.id &&
        u1?.connectConfig == u2?.connectConfig &&
        u1?.userInfo == u2?.userInfo &&
        u1?.userId == u2?.userId &&
        u1?.authToken == u2?.authToken
    return urlMatch &&
        plexResource?.name == other.plexResource?.name &&
        plexResource?.identifier == other.plexResource?.identifier
}
