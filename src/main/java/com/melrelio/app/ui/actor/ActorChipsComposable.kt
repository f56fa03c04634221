/*
 * Draws each alias of the given ActorProfile as a pill-shaped text chip and exposes that drawing
 * as a function of a Composer and an Int. The chip colours come from the constructor, and invoke
 * passes its Composer and Int straight on to the stored composable content.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ActorChipsComposable(
    private val actors: ActorProfile,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val textColor: Color
) : Function2<Composer, Int, Unit> {
    // 内容放在 composable lambda 中，由传入的 Composer 直接驱动
    private val content: @Composable () -> Unit = {
        for (alias in actors.aliases) {
            // Both the clip and the border use a 50 percent corner shape, so each chip's ends are
            // fully rounded; the border is 0.75 dp wide and uses the border colour at 65 percent
            // alpha.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(backgroundColor)
                    .border(0.75.dp, borderColor.copy(alpha = 0.65f), RoundedCornerShape(50))
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            ) {
                BasicText(
                    text = alias,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 12.5.sp
                    )
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }
}
