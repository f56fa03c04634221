/*
 * Reads an image URL from shared state, runs LoadBitmapAction for it on the IO dispatcher, and
 * publishes the resulting tone into a second state holder.
 */
package app.home2

import app.home.HomeArtworkTone
import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadImageJob(
    private val urlState: MutableState<String?>,
    private val context: Context,
    private val imageState: MutableState<HomeArtworkTone?>
) {
    suspend fun load() {
        // With no URL the job ends without touching imageState.
        val imageUrl = urlState.value ?: return
        val dispatcher = Dispatchers.IO
        val action = LoadBitmapAction(context, imageUrl)
        val result = withContext(dispatcher) { action() }
        val chartLegend = result as HomeArtworkTone?
        if (chartLegend != null) {
            imageState.value = chartLegend
        }
    }
}
