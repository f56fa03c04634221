/*
 * Loads the home list by forwarding both arguments to loadFeatured.
 */
package app.home2

suspend fun HomeViewModel2.loadHome(listKey: String, force: Boolean) {
    loadFeatured(listKey, force)
}
