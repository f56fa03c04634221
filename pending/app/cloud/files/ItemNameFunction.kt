/*
 * Casts its argument to CloudPlaybackTarget and returns itemName(); other types throw.
 */
package app.cloud.files

import app.data.net.CloudPlaybackTarget

class ItemNameFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as CloudPlaybackTarget).itemName()
    }
}
