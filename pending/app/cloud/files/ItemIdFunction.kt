/*
 * Casts its argument to CloudPlaybackTarget and returns itemId(); other types throw.
 */
package app.cloud.files

import app.data.net.CloudPlaybackTarget

class ItemIdFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as CloudPlaybackTarget).itemId()
    }
}
