/*
 * A suspend callable that binds a movie hot-list load to its key and refresh flag.
 */
package app.home2

import catalog.MediaType2

class LoadMovieLambda(private val viewModel: HomeViewModel2, private val key: String, private val refresh: Boolean) {
    suspend operator fun invoke() {
        viewModel.loadHot(MediaType2.MOVIE, key, refresh)
    }
}
