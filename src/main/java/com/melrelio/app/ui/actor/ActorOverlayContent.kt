/*
 * Renders an actor biography as a bottom sheet over a dimmed full-screen backdrop.
 * ActorOverlayContent draws the backdrop, the card frame, a handle bar and a header with the
 * formatted title and a close button, then hands every content value to ActorDetailContent.
 * ActorDetailContent lays out the portrait, name, aliases and body text in a vertically scrolling
 * column. Dismissal comes only from the caller's onDismiss, which runs on a backdrop tap or a
 * close-button tap; all state lives in the caller.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@Composable
fun ActorOverlayContent(
    backgroundColor: Color,
    onDismiss: () -> Unit,
    maxHeightFraction: Float,
    cardColor: Color,
    accentColor: Color,
    title: String,
    titleColor: Color,
    iconTint: Color,
    name: String?,
    description: String?,
    items: List<String>,
    details: ActorProfile?,
    role: String,
    imageUrl: String?,
    footer: String,
    context: Context,
    contentColor: Color,
    subtleColor: Color,
    primaryColor: Color,
    secondaryColor: Color
) {
    // The backdrop fills the screen with backgroundColor at 48% alpha, and a tap anywhere on it
    // calls onDismiss with no ripple; BottomCenter alignment pins the card to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor.copy(alpha = 0.48f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The card is capped at 620.dp wide, and maxHeightFraction is used directly as a dp height
        // scaled by 0.86, so 800 gives at most 688.dp. Clip comes before background so the fill
        // takes the rounded top corners. navigationBarsPadding comes last, so the inset sits
        // inside the colored card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 620.dp)
                .heightIn(max = (maxHeightFraction * 0.86f).dp)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(cardColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // This bar is only drawn; nothing here attaches a drag gesture to it.
                Box(
                    modifier = Modifier
                        .size(width = 36.dp, height = 4.dp)
                        .clip(RoundedCornerShape(50))
                        .background(accentColor.copy(alpha = 0.22f))
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The weight(1f) gives the title all width not taken by the close button, so long
                // titles are cut to one ellipsized line instead of pushing the button off the row.
                // The title is passed as a format argument to the actor_sheet_title string.
                BasicText(
                    text = stringResource(R.string.actor_sheet_title, title),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = titleColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The close button is a 30.dp circle that calls the same onDismiss as the backdrop
                // but keeps the default click indication.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(accentColor.copy(alpha = 0.08f))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.action_close),
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(iconTint)
                    )
                }
            }
            // Wrapping the body lets the user select and copy the biography text.
            SelectionContainer {
                ActorDetailContent(
                    name = name,
                    description = description,
                    items = items,
                    details = details,
                    role = role,
                    title = title,
                    imageUrl = imageUrl,
                    titleColor = titleColor,
                    footer = footer,
                    iconTint = iconTint,
                    context = context,
                    contentColor = contentColor,
                    subtleColor = subtleColor,
                    primaryColor = primaryColor,
                    secondaryColor = secondaryColor
                )
            }
        }
    }
}

/**
 * The biography body: portrait ([role], else [imageUrl]), the formatted [name] with [footer] and
 * [description] below it, the profile's aliases, a divider and one paragraph per line of [items].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ActorDetailContent(
    name: String?,
    description: String?,
    items: List<String>,
    details: ActorProfile?,
    role: String,
    title: String,
    imageUrl: String?,
    titleColor: Color,
    footer: String,
    iconTint: Color,
    context: Context,
    contentColor: Color,
    subtleColor: Color,
    primaryColor: Color,
    secondaryColor: Color
) {
    // The parent card caps the height, so this column scrolls when the body is taller than that
    // cap. verticalScroll comes before padding, so the padding scrolls along with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // A non-blank role is used as the portrait model; otherwise imageUrl is used, with
            // null becoming empty. For example, role "" and imageUrl null give "", so no image is
            // drawn and the text column starts at the left edge.
            val portrait = role.ifBlank { imageUrl.orEmpty() }
            if (portrait.isNotBlank()) {
                GlideImage(
                    model = portrait,
                    contentDescription = title,
                    modifier = Modifier.size(72.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Only a null name falls back to title; an empty name is shown as empty text.
                BasicText(
                    text = name ?: title,
                    style = TextStyle(color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                )
                if (footer.isNotBlank()) {
                    BasicText(text = footer, style = TextStyle(color = subtleColor, fontSize = 13.sp))
                }
                // Null and blank descriptions are both skipped, and the null check lets
                // description be passed as a non-null String.
                if (!description.isNullOrBlank()) {
                    BasicText(text = description, style = TextStyle(color = subtleColor, fontSize = 13.sp))
                }
            }
        }
        // The alias row appears only when a profile exists and has at least one alias. It scrolls
        // sideways, so many chips stay on one line.
        if (details != null && details.aliases.isNotEmpty()) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // ActorChipsComposable is built from the profile and colors, with the chip fill
                // set to primaryColor at 30% alpha. The returned function is called with the
                // current composer and 0, so its output is emitted inside this Row.
                ActorChipsComposable(details, primaryColor.copy(alpha = 0.3f), secondaryColor, contentColor)(currentComposer, 0)
            }
        }
        // This 0.5.dp line in primaryColor separates the header area from the body paragraphs.
        Box(Modifier.fillMaxWidth().height(0.5.dp).background(primaryColor))
        // Each string in items becomes its own paragraph; an empty list leaves nothing below the
        // divider.
        items.forEach { line ->
            BasicText(text = line, style = TextStyle(color = contentColor, fontSize = 14.sp, lineHeight = 22.sp))
        }
    }
}
