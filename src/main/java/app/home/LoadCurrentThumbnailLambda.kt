/*
 * Loads the tone for the current URL on the IO dispatcher and publishes it to state.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadCurrentThumbnail(
	urlState: MutableState<String?>,
	context: Context,
	bitmapState: MutableState<HomeArtworkTone?>,
) {
	val url = urlState.value ?: return
	val tone = withContext(Dispatchers.IO) { loadThumbnail(context, url) }
	// A failed load keeps the previous tone.
	if (tone != null) bitmapState.value = tone
}
