/*
 * Refreshes an entry by calling loadSections with false as its second argument.
 */
package app.home2

suspend fun HomeViewModel2.refreshEntry(listKey: String) {
    loadSections(listKey, false)
}
