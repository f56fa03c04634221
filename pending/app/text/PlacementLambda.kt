/*
 * Provides two one-argument callbacks chosen by kind. Kind 0 hands the target node and an
 * AnnotatedString to CoreTextFieldSemanticsModifierNode.h and returns true; any other kind places
 * the target Placeable at the origin inside the given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString

class PlacementLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        CoreTextFieldSemanticsModifierNode.h(
          target as CoreTextFieldSemanticsModifierNode,
          value as AnnotatedString
        )
        return true
      }
      else -> {
        with(value as Placeable.PlacementScope) { (target as Placeable).place(0, 0) }
        return Unit
      }
    }
  }
}
