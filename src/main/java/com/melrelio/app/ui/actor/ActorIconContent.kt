/*
 * Draws a 14 dp user icon centred inside a box that fills its parent, with a localized content
 * description for accessibility.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.melrelio.app.R
import app.res.FeedbackUtils

class ActorIconContent {
    /**
     * Declared on BoxScope, so it can only be called from inside a Box's content block.
     */
    @Composable
    fun BoxScope.Content() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The icon stays 14 dp whatever the parent's size, because only the outer box fills
            // the space.
            Icon(
                painter = painterResource(R.drawable.ic_emby_user_23f4a4),
                contentDescription = FeedbackUtils.getLocalizedString(R.string.streamhub_support),
                modifier = Modifier.size(14.dp)
            )
        }
    }
}
