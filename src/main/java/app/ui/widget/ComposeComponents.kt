/*
 * Shared Compose-for-TV building blocks for screens, plus a helper that opens the cloud-storage
 * file screen. ContentScreen is the largest piece: it layers ThemedBackground, a left column with
 * AppLogo or a caller's header, a scrolling list and a title. TitleBar and InfoPanel reuse
 * ActionButton, while OptionCard uses the same color inversion on its own Surface. Every color
 * comes from app color resources, so the look follows the resource set rather than values fixed in
 * the code.
 */
@file:JvmName("ComposeComponents")

package app.ui.widget

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.aliyun.MediaFile
import app.media3.trackFocus
import app.model.PlayerSource
import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import java.io.IOException

/**
 * Pill-shaped button at least 32dp tall whose colors invert on focus: the container takes
 * text_primary and the content takes bg_primary. ButtonContent(title, startIcon) returns a content
 * block, which is then run with the button's RowScope as its receiver.
 */
@Composable
fun ActionButton(title: String, onClick: () -> Unit, modifier: Modifier = Modifier, startIcon: Int? = null, selected: Boolean = false, enabled: Boolean = true) {
    // A 50 percent corner radius rounds both ends fully at any height the button grows to.
    val shape = RoundedCornerShape(percent = 50)
    Button(onClick = onClick, modifier = modifier.heightIn(min = 32.dp).trackFocus(), enabled = enabled, shape = ButtonDefaults.shape(shape = shape), colors = ButtonDefaults.colors(containerColor = colorResource(R.color.surface_container), contentColor = colorResource(R.color.text_primary), focusedContainerColor = colorResource(R.color.text_primary), focusedContentColor = colorResource(R.color.bg_primary), pressedContainerColor = colorResource(R.color.poster_placeholder_bg), pressedContentColor = colorResource(R.color.avatar_background)), contentPadding = PaddingValues(14.dp, 7.dp), scale = ButtonDefaults.scale(focusedScale = 1.02f)) { ButtonContent(title, startIcon)(this) }
}

/**
 * Draws one drawable twice, scaled to width by width*11/6, and shows its two halves through two
 * clipping boxes. The top box is width tall (6/6) and the bottom box is 5/6 of width, so together
 * they cover 11/6. At 120dp the image is 120 by 220: the top box shows rows 0 to 120 in the
 * drawable's own colors, and the bottom box shows rows 120 to 220.
 */
@Composable
@JvmName("AppLogo")
fun AppLogo(width: Dp = 120.dp) {
    val textColor = colorResource(R.color.text_primary)
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        // requiredSize lets the image exceed the box's own size, and the clip with zero-radius
        // corners trims it back to the box. wrapContentSize with TopCenter keeps the image's top
        // edge in view.
        Box(modifier = Modifier.size(width).clip(RoundedCornerShape(0.dp))) {
            Image(painter = painterResource(R.drawable.ic_linegua), contentDescription = null, modifier = Modifier.wrapContentSize(align = Alignment.TopCenter).requiredSize(width, width * 11 / 6), contentScale = ContentScale.FillBounds)
        }
        // Lower part shows the same image anchored at its bottom, tinted with the text color
        Box(modifier = Modifier.size(width, width * 5 / 6).clip(RoundedCornerShape(0.dp))) {
            // SrcIn keeps the drawable's alpha but replaces its color with textColor, so the lower
            // half follows the theme's text color.
            Image(painter = painterResource(R.drawable.ic_linegua), contentDescription = "Lumen", modifier = Modifier.wrapContentSize(align = Alignment.BottomCenter).requiredSize(width, width * 11 / 6), contentScale = ContentScale.FillBounds, colorFilter = ColorFilter.tint(color = textColor, blendMode = BlendMode.SrcIn))
        }
    }
}

/**
 * All three parts are stacked in one Box: a centered one-line title, an optional back button at
 * the start, and the trailing row at the end. Later children draw over earlier ones.
 */
@Composable
fun TitleBar(title: String, onBack: (() -> Unit)? = null, trailing: @Composable RowScope.() -> Unit = {}) {
    val textColor = colorResource(R.color.text_primary)
    Box(modifier = Modifier.fillMaxWidth().heightIn(min = 32.dp), contentAlignment = Alignment.Center) {
        Text(title, color = textColor, fontSize = 24.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // The back button appears only when onBack is non-null, and it is labeled with the
        // localized back string.
        onBack?.let { ActionButton(title = getLocalizedString(R.string.back), onClick = onBack, modifier = Modifier.align(Alignment.CenterStart), startIcon = R.drawable.ic_action_back) }
        Row(modifier = Modifier.align(Alignment.CenterEnd), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) { trailing() }
    }
}

/**
 * Full-width card fixed at 44dp. Its focused and pressed states both use the inverted text_primary
 * and bg_primary pair, and all five state shapes are the same 6dp rounded rectangle.
 */
@Composable
fun OptionCard(title: String, subtitle: String? = null, modifier: Modifier = Modifier, startIcon: Int? = null, active: Boolean = true, onFocus: () -> Unit = {}, onFocusChange: (Int) -> Unit? = {}, onClick: () -> Unit) {
    val shape = RoundedCornerShape(6.dp)
    // onFocusChanged runs on every focus state change, but the callbacks fire only on gaining
    // focus: first onFocus, then onFocusChange with 0.
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth().height(44.dp).onFocusChanged { focused -> if (focused.isFocused) { onFocus(); onFocusChange(0) } }, shape = ClickableSurfaceDefaults.shape(shape, shape, shape, shape, shape), colors = ClickableSurfaceDefaults.colors(containerColor = colorResource(R.color.surface_container), contentColor = colorResource(R.color.text_primary), focusedContainerColor = colorResource(R.color.text_primary), focusedContentColor = colorResource(R.color.bg_primary), pressedContainerColor = colorResource(R.color.text_primary), pressedContentColor = colorResource(R.color.bg_primary)), scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f)) { IconTextRowContent(title, subtitle, startIcon)(this) }
}

/**
 * Fills the screen with bg_primary. In dark theme only, it adds a 680dp-wide image stretched to
 * full height, then overlays a gradient from transparent to bg_primary so the image fades into the
 * background at its right edge.
 */
@Composable
fun ThemedBackground() {
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.bg_primary))) {
        if (isSystemInDarkTheme()) { Image(painter = painterResource(R.drawable.ic_ic_tupian), contentDescription = null, modifier = Modifier.width(680.dp).fillMaxHeight(), contentScale = ContentScale.FillBounds); Box(modifier = Modifier.width(680.dp).fillMaxHeight().background(Brush.horizontalGradient(listOf(Color.Transparent, colorResource(R.color.bg_primary))))) }
    }
}

/**
 * The left column spans 480dp shifted 24dp left, so it covers roughly -24 to 456dp. List items
 * start at 440dp padding plus 20dp content padding, which is 460dp, so they clear that column.
 * Without a header, the column shows AppLogo, a 40dp gap and the subtitle at 60 percent alpha.
 */
@Composable
fun ContentScreen(title: String?, subtitle: String = "", header: (@Composable () -> Unit)? = null, content: LazyListScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        ThemedBackground()
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.width(480.dp).fillMaxHeight().offset(x = (-24).dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                if (header != null) header() else { AppLogo(); Spacer(modifier = Modifier.height(40.dp)); Text(text = subtitle, modifier = Modifier.width(400.dp).height(40.dp), color = colorResource(R.color.text_primary).copy(alpha = 0.6f), fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, lineHeight = 20.sp) }
            }
            // The caller's LazyListScope builder supplies the items. The 80dp top padding leaves
            // room for the title row drawn after the list.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(start = 440.dp, top = 80.dp, end = 30.dp), contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 40.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = { content() })
            // The title is drawn last, so it sits over the list. It spans the full width, so it is
            // centered on the whole screen rather than over the list, and its 80dp height matches
            // the list's top padding.
            if (title != null) Text(text = title, modifier = Modifier.fillMaxWidth().height(80.dp).wrapContentHeight(Alignment.CenterVertically), color = colorResource(R.color.text_primary), fontSize = 24.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Centered column with a bold title, secondary-colored message and, only when actionLabel is
 * non-null, an ActionButton that runs onAction.
 */
@Composable
fun InfoPanel(title: String, message: String, actionLabel: String? = null, onAction: () -> Unit = {}) {
    Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, color = colorResource(R.color.text_primary), fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(message, color = colorResource(R.color.text_secondary), fontSize = 15.sp, lineHeight = 22.sp, textAlign = TextAlign.Center)
        actionLabel?.let { ActionButton(title = it, onClick = onAction) }
    }
}

/**
 * Starts CloudStorageFileActivity from the given context with an explicit intent. The player
 * source and current file ride under the keys "extra_player_source" and "extra_current_file",
 * which the activity must read with the same names. These putExtra calls accept only Parcelable or
 * Serializable values, so both model types are one of those.
 */
fun openCloudFileActivity(context: Context, playerSource: PlayerSource, currentFile: MediaFile) { val intent = Intent(context, CloudStorageFileActivity::class.java); intent.putExtra("extra_player_source", playerSource); intent.putExtra("extra_current_file", currentFile); context.startActivity(intent) }

// A frame carrying flag 0x8 spends one byte of its length on the padding size.
@Throws(IOException::class)
fun lengthWithoutPadding(length: Int, flags: Int, padding: Int): Int { var readLength = length; if ((flags and 0x8) != 0) { readLength-- }; if (padding > readLength) { throw IOException("PROTOCOL_ERROR padding $padding > remaining length $readLength"); }; return readLength - padding }
