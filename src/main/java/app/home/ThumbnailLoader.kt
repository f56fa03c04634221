/*
 * Blocks on a 192x108 Glide bitmap fetch and returns its dominant tone, or null on any failure.
 */
package app.home

import android.content.Context
import com.bumptech.glide.Glide

internal suspend fun loadThumbnail(
	context: Context,
	url: String,
): HomeArtworkTone? =
	runCatching {
		val bitmap =
			Glide.with(context.applicationContext).asBitmap().load(url)
				.submit(192, 108).get()
		ColorExtractor.extractDominant(bitmap)
	}.getOrNull()
