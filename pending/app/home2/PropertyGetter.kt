/*
 * Function object that returns a MediaItem's key, typed as Any?.
 */
package app.home2

import app.data.model.MediaItem

private class PropertyGetter : (MediaItem) -> Any? {
    override fun invoke(item: MediaItem): Any? {
        return item.key
    }
}
