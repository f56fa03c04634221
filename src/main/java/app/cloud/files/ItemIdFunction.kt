/*
 * Casts its argument to CloudFile and returns its path; other types throw.
 */
package app.cloud.files

import app.browse.model.CloudFile

class ItemIdFunction : (Any?) -> Any? {
    override fun invoke(file: Any?): Any? {
        return (file as CloudFile).path
    }
}
