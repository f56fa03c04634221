package app.ui.compose

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import app.browse.model.SharedHelpers
import app.ui.layout.NodeSupport
import app.ui.node.CompositeKeyUpdater
import app.landing.ThemeColors

/**
 * Box layout aligned centre-start: a hint text is shown when text is empty, then content is
 * composed inside the same node.
 */
class EmptyStateContent(
    @JvmField val text: String,
    @JvmField val textStyle: TextStyle,
    @JvmField val data: ThemeColors,
) : ((ComposerImpl, Int) -> Unit, ComposerImpl, Int) -> Unit {
    override fun invoke(content: (ComposerImpl, Int) -> Unit, impl: ComposerImpl, changed: Int) {
        // When the caller gave no change state for content (bits 1–2 clear), it is worked out
        // here: 4 means changed, 2 means the same.
        val bits = if (changed and 6 == 0) {
            changed or if (impl.changedInstance(content)) 4 else 2
        } else {
            changed
        }
        // Skips only when the masked bits equal 18, meaning content is marked unchanged and bit 0
        // is clear.
        if (!impl.shouldExecute(bits and 1, bits and 19 != 18)) {
            impl.skipToGroupEnd()
            return
        }
        val alignment = Alignment.CenterStart
        val modifier = androidx.compose.ui.Modifier.Companion
        val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
        val hash = impl.compositeKeyHashCode.hashCode()
        val compositionLocalMap = impl.currentCompositionLocalMap
        val modifier2 = ComposedModifierKt.materializeModifier(impl, modifier)
        val applyFn = NodeSupport.nodeConstructor(ComposeUiNode.Companion, impl)
        // A layout node is created on the first insert; later compositions reuse the existing
        // node.
        if (impl.inserting) {
            impl.createNode(applyFn)
        } else {
            impl.useNode()
        }

        val setCompositeKeyHash = SharedHelpers.updateLayoutNode(impl, policy, impl, compositionLocalMap)
        // The composite key hash is reapplied only on insert or when it differs from the
        // remembered one.
        if (impl.inserting || impl.rememberedValue() != hash) {
            CompositeKeyUpdater.rememberAndApply(hash, impl, hash, setCompositeKeyHash)
        }
        Updater.set_impl(impl, modifier2, ComposeUiNode.Companion.SetModifier)
        val showDefaultText = text.isEmpty()
        // The placeholder string is drawn in the theme's hint colour, and only when text is empty.
        if (showDefaultText) {
            impl.startReplaceGroup(207922380)
            val placeholder = StringResources_androidKt.stringResource(2131886984, impl)
            BasicTextKt.BasicText_RWo7tUw(
                placeholder,
                null,
                textStyle.copy(color = data.hintColor),
                2,
                false,
                1,
                0,
                impl,
                1597440,
                938,
            )
        } else {
            // This empty group balances the branch above, so the single endReplaceGroup closes
            // either branch.
            impl.startReplaceGroup(192694219)
        }
        impl.endReplaceGroup()
        // Content receives only the change bits under mask 14, the ones that describe its own
        // parameter.
        content.invoke(impl, bits and 14)
        impl.endNode()
    }
}
