/*
 * Renders each alias of an actor profile as its own small padded box with a caller-given
 * background and neutral-colored text, emitting the boxes one after another in alias order into
 * whatever layout calls it.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R
import com.melrelio.app.ui.player.clip

/** One rounded label per alias of the actor. */
@Composable
internal fun ActorLabelRow(labels: ActorProfile, backgroundColor: Long) {
    // An empty alias list emits nothing, so the caller's layout gets no label boxes.
    for (alias in labels.aliases) {
        // The Long is reinterpreted as Compose's packed color value through toULong, not parsed as
        // an ARGB int.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(0.dp))
                .background(Color(backgroundColor.toULong()))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(alias, color = colorResource(id = R.color.neutral_300), fontSize = 11.5.sp)
        }
    }
}
