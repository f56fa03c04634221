/*
 * Declares callbacks for a font lookup's result, with failure delivered on the main thread, and a
 * companion that maps each content category to its label string resource.
 */
package app.home

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper

internal abstract class FontRetrievalCallback {
	abstract fun onFontRetrieved(typeface: Typeface)

	abstract fun onFontRetrievalFailed(errorCode: Int)

	fun callbackFailAsync(errorCode: Int) {
		// Posts to the main looper, so onFontRetrievalFailed runs later on the UI thread rather
		// than inside this call.
		Handler(Looper.getMainLooper()).post { onFontRetrievalFailed(errorCode) }
	}

	companion object {
		fun toLabelRes(category: ContentCategory): Int =
			when (category) {
				ContentCategory.Featured -> R.string.panorama_category_featured
				ContentCategory.Resume -> R.string.panorama_category_resume
				ContentCategory.LatestMovies -> R.string.panorama_category_latest_movies
				ContentCategory.LatestSeriesUpdated -> R.string.panorama_category_latest_series_updated
				ContentCategory.LatestMediaUpdated -> R.string.panorama_category_latest_media_updated
				ContentCategory.Animation -> R.string.panorama_category_animation
				ContentCategory.Anime -> R.string.panorama_category_anime
			}
	}
}
