package app.ui.compose

import app.home2.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.util3.ComposeNodeFactories
import app.util3.CompositeKeyHashSetter
import app.util3.NodePolicySetter
import app.player.ui.PainterResourceHelper
import com.melrelio.app.R
import kotlin.jvm.functions.Function3

/**
 * Draws a full-width label. While focusedState is true, a small circular check badge sits in its
 * bottom-end corner.
 */
internal class SelectableLabelContent(private val label: String, private val selected: Boolean, private val colors: AppColors, private val accentColor: Color, private val maxLines: Int, private val focusedState: MutableState<Boolean>) : Function3<BoxScope, ComposerImpl, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: ComposerImpl,
        changed: Int,
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
            val companion: Modifier.Companion = Modifier.Companion
            val modifier: Modifier = companion.fillMaxWidth(1.0f)
            // Emits the outer Box node by hand.
            val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hashCode: Int = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializeModifier: Modifier = composer.materializeModifier(modifier)
            val factory = ComposeNodeFactories.nodeFactory(ComposeUiNode.Companion, composer)
            // A new node is created only while inserting. On recomposition the existing node is
            // reused in place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setCompositeKeyHash = NodePolicySetter.apply(composer, measurePolicy, composer, localMap)
            // The composite key hash is written on first insert. After that it is rewritten only
            // when the remembered value differs from the current hash.
            if (composer.inserting || composer.rememberedValue() != hashCode) {
                CompositeKeyHashSetter.apply(hashCode, composer, hashCode, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializeModifier, ComposeUiNode.SetModifier)
            val boxScope: BoxScope = BoxScopeInstance
            // Leading and trailing whitespace in label is never displayed.
            val text: String = label.trim()
            val modifier2: Modifier = companion.fillMaxWidth(1.0f)
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .padding(end = 21.dp)
            // Selected labels use 12 sp text on a 17 sp line at Normal weight. Unselected labels
            // use 13 sp on 19 sp at Medium weight.
            val fontSize: TextUnit = (if (selected) 12 else 13).sp
            val lineHeight: TextUnit = if (selected) 17.sp else 19.sp
            val fontWeight: FontWeight =
                if (selected) FontWeight.Normal else FontWeight.Medium
            // Text is fully opaque when focused or selected, and at 84% alpha otherwise.
            val textColor: Color =
                colors.foreground.copy(alpha = if (focusedState.value || selected) 1.0f else 0.84f)
            val shadow: Shadow?
            if (selected) {
                shadow = Shadow(
                    accentColor.copy(alpha = 0.4f),
                    Offset(0.0f, 1.0f),
                    2.0f
                )
            } else {
                shadow = null
            }
            Text(
                text,
                modifier2,
                textColor,
                fontSize,
                fontWeight,
                null,
                TextUnit.Unspecified,
                null,
                lineHeight,
                TextOverflow.Ellipsis,
                false,
                maxLines,
                0,
                null,
                TextStyle(shadow = shadow),
                composer,
                48,
                48,
                54224
            )
            // Both branches open a replace group with a distinct key, so adding or removing the
            // badge swaps groups cleanly. The single endReplaceGroup below closes whichever group
            // was opened.
            if (focusedState.value) {
                composer.startReplaceGroup(855147679)
                val modifier3: Modifier = with(boxScope) { companion.align(Alignment.BottomEnd) }
                    .padding(6.dp)
                    .size(19.dp)
                    .background(accentColor.copy(alpha = 0.24f), CircleShape)
                // Emits the inner, centered Box node by hand.
                val measurePolicy2: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val hashCode2: Int = composer.compositeKeyHashCode.hashCode()
                val localMap2 = composer.currentCompositionLocalMap
                val materializeModifier2: Modifier = composer.materializeModifier(modifier3)
                val factory2 = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory2)
                } else {
                    composer.useNode()
                }
                val setCompositeKeyHash2 = NodePolicySetter.apply(composer, measurePolicy2, composer, localMap2)
                if (composer.inserting || composer.rememberedValue() != hashCode2) {
                    CompositeKeyHashSetter.apply(hashCode2, composer, hashCode2, setCompositeKeyHash2)
                }
                // A 9 dp check icon sits inside the 19 dp accent circle, tinted with the label's
                // foreground color.
                Icon(
                    PainterResourceHelper.painterResourceInGroup(
                        composer,
                        materializeModifier2,
                        R.drawable.headset_check,
                        composer
                    ),
                    null,
                    companion.size(9.dp),
                    colors.foreground,
                    composer,
                    432,
                    0
                )
                // Closes the inner badge node. The outer Box node stays open until after the
                // replace group ends.
                composer.endNode()
            } else {
                composer.startReplaceGroup(729693571)
            }
            composer.endReplaceGroup()
            // Closes the outer Box opened at the top. It must come after endReplaceGroup so that
            // groups and nodes nest correctly.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
