/*
 * Builds a folder key as type:id:sources:tokenHash; with no Plex resource or token, the last part
 * is the text null.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder

fun MediaFolder.folderKey(): String {
    val sources = sources.joinToString(",", transform = ItemKeyMapper())
    val typeKey = type.value
    val identifier = id
    val plexResource = plexResource
    val int = plexResource?.accessToken?.hashCode()
    val p1 = ":"
    val s = typeKey + p1 + identifier + p1 + sources + p1 + int
    return s
}
