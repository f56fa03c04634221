@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.KeyHashUpdate
import app.compose.NodeFactory
import app.compose.NodeUpdates

/** Grid item: the media server icon centred in a full-width box with 12dp padding. */
class EmptyItemContent : (LazyGridItemScope, Composer, Int) -> Unit {
  override fun invoke(item: LazyGridItemScope, composer: Composer, changed: Int) {
    // The body runs unless the caller reports unchanged input, with bits 0x11 equal to 16, and
    // skipping is allowed. Otherwise the whole group is skipped.
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
      val size = Modifier.fillMaxWidth(1.0f).padding(12.dp)
      val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
      val keyHash = composer.compositeKeyHashCode.hashCode()
      val localMap = composer.currentCompositionLocalMap
      val materialized = composer.materializeModifier(size)
      val factory = NodeFactory.start(ComposeUiNode.Companion, composer)
      // A node is created on first composition and reused on recomposition.
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val setKeyHash = NodeUpdates.setPolicy(composer, measurePolicy, composer, localMap)
      // The key hash is written only on insert or when the remembered value differs, which avoids
      // a redundant update.
      if (composer.inserting || composer.rememberedValue() != keyHash) {
        KeyHashUpdate.apply(keyHash, composer, keyHash, setKeyHash)
      }
      Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
      // The icon is emitted as the box's only child, so it must come before endNode closes the
      // node.
      MediaServerIconView.render(0, composer)
      composer.endNode()
    } else {
      composer.skipToGroupEnd()
    }
  }
}
