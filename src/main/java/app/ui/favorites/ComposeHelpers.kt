/*
 * Draws a focusable TV card for one media record and offers helpers for the application context
 * and an activity's display name. Each card remembers one FocusRequester. When the card gains
 * focus it stores that requester in the focus holder taken from LocalFocusHolder, and when it
 * leaves the composition it clears that slot only if the slot still holds its own requester. The
 * card loads `media.artist` as an image beside three text lines. getAppContext goes through
 * getAppGlobal to AppGlobal.instance.
 */
@file:JvmName("ComposeHelpers")

package app.ui.favorites

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.media3.LocalFocusHolder
import app.media.PlaybackRecord

@OptIn(ExperimentalTvMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun MediaSourceCard(media: PlaybackRecord, source: String, onClick: () -> Unit) {
    // One shape is shared by the surface and its focus border, so the 2dp border follows the same
    // 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // The holder can be null; both focus steps then do nothing because of their null checks.
    val focusHolder = LocalFocusHolder.current
    // remember keeps the same requester across recompositions; a fresh one each time would never
    // match the holder in the dispose check.
    val requester = remember { FocusRequester() }
    DisposableEffect(requester) {
        // Drop the remembered requester once this card leaves the composition
        onDispose {
            // The identity check keeps a card that is leaving from wiping a requester that another
            // card stored after gaining focus.
            if (focusHolder != null && focusHolder.focusRequester == requester) focusHolder.focusRequester = null
        }
    }
    // Focus changes the container colour, scales the card to 1.02 and adds the border.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().focusRequester(requester).onFocusChanged { state ->
            // Remember the last focused card so focus can be restored to it
            if (state.isFocused) focusHolder?.focusRequester = requester
        },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.comp_movie_card_container),
            focusedContainerColor = colorResource(R.color.comp_movie_card_focused_container)
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.02f
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                BorderStroke(2.dp, colorResource(R.color.comp_movie_card_focus_border)),
                shape = shape
            )
        )
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image box is fixed at 88x132 dp and Crop fills it, with the cover colour painted
            // behind.
            GlideImage(
                model = media.artist,
                contentDescription = media.source,
                modifier = Modifier.size(width = 88.dp, height = 132.dp).background(colorResource(R.color.comp_cover_bg)),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the text column all the width left after the image and the 18dp
            // gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null source shows an empty title rather than the text "null".
                Text(
                    text = media.source ?: "",
                    color = colorResource(R.color.comp_movie_card_title),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // With path "2020" and queue [A, B, C], the line reads "2020 · A · B". An empty
                // queue joins to blank, becomes null and is dropped, leaving "2020". If path is
                // also null, the line is empty.
                Text(
                    text = listOfNotNull(media.path, media.queue.take(2).joinToString(" · ").takeIf { it.isNotBlank() })
                        .joinToString(" · "),
                    color = colorResource(R.color.comp_movie_card_meta),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The caller's source label reuses the focus-border colour.
                Text(
                    text = source,
                    color = colorResource(R.color.comp_movie_card_focus_border),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

fun getAppContext(): Context = getAppGlobal().applicationContext

fun getAppGlobal(): AppGlobal = AppGlobal.instance

// Title first, then the manifest label, then the class name; the app label if lookup fails
internal fun Activity.getScreenName(): String {
    // Any exception from the lookup, such as a missing component, falls back to the application
    // label.
    return try {
        val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        when {
            // A non-blank runtime title wins over any manifest label.
            title.isNotBlank() -> this.title.toString()
            // A labelRes of 0 means no label resource is set.
            activityInfo.labelRes != 0 -> getString(activityInfo.labelRes)
            !activityInfo.nonLocalizedLabel.isNullOrBlank() -> activityInfo.nonLocalizedLabel.toString()
            // The class name from the manifest entry comes before localClassName.
            activityInfo.name.isNotBlank() -> activityInfo.name
            else -> localClassName
        }
    } catch (e: Exception) {
        applicationInfo.loadLabel(packageManager).toString()
    }
}
