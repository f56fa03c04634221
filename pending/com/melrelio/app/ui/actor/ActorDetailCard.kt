/*
 * Renders a dimmed, full-screen overlay card for one actor. The card has a header row with a
 * portrait, the title, an optional description, an optional department line and a pill-shaped
 * action button. Below that sit an optional strip of two detail columns and a scrollable body of
 * feature lines and aliases. Apart from its `department` and `aliases`, every value on the card
 * comes from the plain parameters rather than from `actor`. After the first composition, a
 * `LaunchedEffect` moves focus to the action button through the supplied `initialFocusRequester`.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import strings.string

/**
 * Parameters are not all filtered the same way. `description` is hidden when it is null or blank,
 * so "  " shows nothing. `primaryDetail` and `secondaryDetail` are only checked for null, so ""
 * still shows its label above an empty value.
 */
@Composable
internal fun ActorDetailCard(
    context: Context,
    actor: ActorProfile,
    title: String,
    kicker: String,
    profilePath: String,
    description: String?,
    primaryDetail: String?,
    secondaryDetail: String?,
    features: List<String>,
    accentColor: Color,
    dividerColor: Color,
    initialFocusRequester: FocusRequester,
    onAction: () -> Unit,
) {
    // The backdrop fills the screen with a half-transparent copy of a colour resource. Its padding
    // of 72dp horizontally and 32dp vertically keeps the card inset from the screen edges.
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(2131099841).copy(alpha = 0.5f)).padding(horizontal = 72.dp, vertical = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // `clip` comes before `background` so the fill follows the 18dp rounded corners. `padding`
        // comes after both, so it insets the content rather than the coloured area.
        Column(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(18.dp)).background(colorResource(2131099836)).padding(horizontal = 36.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ActorPortrait(kicker, title, 56.dp, null, profilePath)
                // `weight(1f)` gives this column all the width left between the portrait and the
                // button. A long title therefore ellipsizes on one line instead of pushing the
                // button out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        title,
                        color = colorResource(2131099861),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // `isNullOrBlank` also smart-casts `description` to non-null for the `Text`
                    // below.
                    if (!description.isNullOrBlank()) {
                        Text(
                            description,
                            color = colorResource(2131099862),
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // The department line appears only when `localizeDepartment` returns non-null;
                    // otherwise the column holds just the title and, if present, the description.
                    localizeDepartment(context, actor.department)
                        ?.let { Text(it, color = colorResource(2131099863), fontSize = 11.5.sp) }
                }
                // `RoundedCornerShape(50)` means 50 percent corners, so on the 50x32dp button the
                // ends are fully round.
                val buttonShape = RoundedCornerShape(50)
                // This surface is the only element holding `initialFocusRequester`, which the
                // effect at the end depends on. When focused it swaps its container and content
                // colours and scales up by 8 percent.
                Surface(
                    onClick = onAction,
                    modifier = Modifier.size(50.dp, 32.dp).focusRequester(initialFocusRequester),
                    shape = ClickableSurfaceDefaults.shape(shape = buttonShape),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = colorResource(2131099790),
                        contentColor = colorResource(2131099861),
                        focusedContainerColor = colorResource(2131099861),
                        focusedContentColor = colorResource(2131099836),
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            // The strip appears when at least one detail is non-null. It is framed by 0.75dp
            // dividers above and below.
            if (primaryDetail != null || secondaryDetail != null) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(Modifier.fillMaxWidth().height(0.75.dp).background(dividerColor))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(18.dp),
                    ) {
                        // Each present detail column takes `weight(1f)`. With one detail it spans
                        // the whole row; with both, the two split the width evenly around the
                        // vertical divider.
                        if (primaryDetail != null) {
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                Text(2131886113.string, color = colorResource(2131099863), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                                Text(primaryDetail, color = colorResource(2131099861), fontSize = 13.5.sp)
                            }
                        }
                        // The 34dp vertical divider is drawn only between two present columns,
                        // never beside a lone one.
                        if (primaryDetail != null && secondaryDetail != null) {
                            Box(Modifier.width(0.75.dp).height(34.dp).background(dividerColor))
                        }
                        if (secondaryDetail != null) {
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                Text(2131886112.string, color = colorResource(2131099863), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                                Text(secondaryDetail, color = colorResource(2131099861), fontSize = 13.5.sp)
                            }
                        }
                    }
                    Box(Modifier.fillMaxWidth().height(0.75.dp).background(dividerColor))
                }
            }

            // `weight(1f)` gives this column the card height left after the header and the strip,
            // which bounds it so `verticalScroll` has a fixed viewport. `focusable` gives focus a
            // target here, since the children are plain `Text`.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).focusable(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Features render in list order; an empty list leaves the body empty except for
                // any aliases.
                features.forEach { feature ->
                    Text(feature, color = colorResource(2131099861).copy(alpha = 0.92f), fontSize = 14.5.sp, lineHeight = 22.sp)
                }
                // The alias heading and row are emitted only when there is at least one alias.
                // Each alias is drawn in `accentColor`.
                if (actor.aliases.isNotEmpty()) {
                    Column(
                        modifier = Modifier.padding(top = 6.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(2131886110.string, color = colorResource(2131099862), fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
                        ActorLabelRow(null, 8.dp, 8.dp) {
                            actor.aliases.forEach { alias ->
                                Text(alias, color = accentColor, fontSize = 12.5.sp)
                            }
                        }
                    }
                }
            }
        }
    }
    // The `Unit` key runs this once each time the card enters composition, not on recomposition.
    // Because it runs after the first composition, the requester is already attached to the
    // surface; calling `requestFocus` on a requester that is not attached throws.
    LaunchedEffect(Unit) {
        initialFocusRequester.requestFocus()
    }
}
