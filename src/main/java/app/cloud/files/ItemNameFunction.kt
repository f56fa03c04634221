/*
 * Casts its argument to CloudFile and returns its name; other types throw.
 */
package app.cloud.files

import app.browse.model.CloudFile

class ItemNameFunction : (Any?) -> Any? {
    override fun invoke(file: Any?): Any? {
        return (file as CloudFile).name
    }
}
