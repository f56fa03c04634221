/*
 * Casts its argument to CloudFile and returns its name; other types throw.
 */
package app.cloud.files

import app.browse.model.CloudFile

class ItemNameFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as CloudFile).name
    }
}
