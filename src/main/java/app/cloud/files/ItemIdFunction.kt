/*
 * Casts its argument to CloudFile and returns its path; other types throw.
 */
package app.cloud.files

import app.browse.model.CloudFile

class ItemIdFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as CloudFile).path
    }
}
