/*
 * Maps each library group to its list key, e.g. id 7 gives "library:7".
 */
package app.search

private class LibraryGroupKeyProvider : (SearchLibraryGroup) -> String {
    override fun invoke(library: SearchLibraryGroup): String = "library:${library.id}"
}
