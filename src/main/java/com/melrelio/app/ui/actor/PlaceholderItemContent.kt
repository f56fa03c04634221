/*
 * Draws an empty-state block for a lazy grid item: a tinted icon above centred text, coloured by
 * the values passed in. The composable body lives in content. invoke forwards the receiver scope,
 * composer and change flags to it, so the class can stand wherever a grid item content function is
 * expected.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R

internal class PlaceholderItemContent(
    private val tintColor: Color,
    private val textColor: Color
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    /**
     * Built once per instance, so tintColor and textColor stay fixed for the object's lifetime;
     * showing new colours needs a new instance.
     */
    private val content: @Composable LazyGridItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the text below it.
            Image(
                painter = painterResource(R.drawable.ic_actor_placeholder),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(tintColor)
            )
            // The text comes from string resources, so it follows the device locale.
            BasicText(
                text = stringResource(R.string.actor_no_credits),
                style = TextStyle(color = textColor, fontSize = 14.sp, textAlign = TextAlign.Center)
            )
        }
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(scope, composer, changed)
    }
}
