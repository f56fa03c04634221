/*
 * Delegates to owner.loadFeatured with a null first argument and false.
 */
package app.home2

private suspend fun LoadSelectionContinuation(owner: HomeViewModel2) {
    owner.loadFeatured(null, false)
}
