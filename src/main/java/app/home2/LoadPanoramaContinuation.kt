/*
 * Delegates to owner.loadSections with a null first argument and false.
 */
package app.home2

private suspend fun LoadPanoramaContinuation(owner: HomeViewModel2) {
    owner.loadSections(null, false)
}
