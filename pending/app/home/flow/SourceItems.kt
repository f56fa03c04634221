package app.home.flow

import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder

fun MediaFolder.areSameItem(other: MediaFolder?): Boolean {
    if (other == null || type != other.type || id != other.id) return false
    // File servers match on type and id alone.
    if (type == FolderType.FILE_SERVER) return true
    // Only the first source is compared; two empty lists match.
    val u1 = sources.firstOrNull()
    val u2 = other.sources.firstOrNull()
    val urlMatch = u1?.id == u2?.id &&
        u1?.address == u2?.address &&
        u1?.path == u2?.path &&
        u1?.user == u2?.user &&
        u1?.token == u2?.token
    return urlMatch &&
        config?.name() == other.config?.name() &&
        config?.values() == other.config?.values()
}
