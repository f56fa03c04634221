/*
 * Turns a SearchLibraryGroup into the key "library:" plus its id, e.g. "library:7".
 */
package app.mediaserver.ui

import app.util2.StringUtils

class LibraryTitleMapper : (SearchLibraryGroup) -> String {
    override fun invoke(it: SearchLibraryGroup): String {
        return StringUtils.concat("library:", it.id)
    }
}
