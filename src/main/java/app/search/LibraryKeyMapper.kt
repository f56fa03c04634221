/*
 * Builds a list key by prefixing a group's id with "library:".
 */
package app.search

internal class LibraryKeyMapper : (SearchLibraryGroup) -> String {
    override fun invoke(value: SearchLibraryGroup): String {
        return "library:${value.id}"
    }
}
