package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import app.res.FeedbackUtils
import app.player.ui.PainterResourceHelper
import app.util3.ComposeNodeFactories
import app.util3.CompositeKeyHashSetter
import app.util3.NodePolicySetter
import com.melrelio.app.R
import kotlin.jvm.functions.Function3

/**
 * Fills its box and centers a 14 dp play icon. The icon keeps its painter's own colors and uses
 * the resume string as its description.
 */
class CenterIconContent : Function3<BoxScope, ComposerImpl, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: ComposerImpl, changed: Int) {
        // When the changed mask shows nothing to redo, the group is skipped and the icon from the
        // previous composition stays.
        if (!composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
            composer.skipToGroupEnd()
            return
        }
        val companion: Modifier.Companion = Modifier.Companion
        val modifier: Modifier = companion.fillMaxSize()
        // Emits a centered Box node by hand.
        val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val hashCode: Int = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materializeModifier: Modifier = composer.materializeModifier(modifier)
        val factory = ComposeNodeFactories.nodeFactory(ComposeUiNode.Companion, composer)
        // A node is created on first composition; on recomposition the existing node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setCompositeKeyHash = NodePolicySetter.apply(composer, measurePolicy, composer, localMap)
        // The composite key hash is written on insert, and again only when the remembered value no
        // longer matches.
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            CompositeKeyHashSetter.apply(hashCode, composer, hashCode, setCompositeKeyHash)
        }
        Icon(PainterResourceHelper.painterResourceInGroup(composer, materializeModifier, R.drawable.player_play, composer), FeedbackUtils.getLocalizedString(R.string.player_resume), companion.size(14.dp), Color.Unspecified, composer, 384, 8)
        // Closes the Box node opened above. It is reached on every path that creates or reuses
        // that node.
        composer.endNode()
    }
}
