package app.mediadetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Runs the slideshow's collector while the detail activity is at least RESUMED.
internal class DetailLifecycleCollector(private val slideshow: BackdropSlideshow) {

    /**
     * The block is cancelled when the activity leaves RESUMED and restarted on return. This call
     * suspends until the activity is destroyed.
     */
    suspend fun invoke() = slideshow.activity.repeatOnLifecycle(
        Lifecycle.State.RESUMED,
        PlayerSourceDao(slideshow)
    )
}
