/*
 * Value type for an item's origin; toString prints it as HomePanoramaSource.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder

/** 条目来源：类型、名称与所在文件夹。 */
internal data class ItemOrigin(val type: String?, val name: String, val folder: MediaFolder?) {
    override fun toString(): String = "HomePanoramaSource(type=$type, name=$name, folder=$folder)"
}
