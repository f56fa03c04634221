package app.backdrop

/**
 * Implemented by a fragment that hosts a folder view as its child, so the child's back button can
 * ask the host to navigate back.
 */
interface FolderParentCallback {
    fun navigateBack()

    /** The child's first backdrop image (or null) for the host to show behind it. */
    fun onBackdropTitleUpdated(title: String?)
}
