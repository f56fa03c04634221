/*
 * Runs one of three actions chosen by kind on the captured target, casting the target to the type
 * that branch needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.fragment.app.FragmentActivity

class SupplierLambda(val kind: Int, val target: Any?) : () -> Any? {
  override fun invoke(): Any? {
    // Kinds other than 0 and 1 take the last branch, whose Int cast throws ClassCastException when
    // the third element is another type.
    when (kind) {
      0 -> {
        CoreTextFieldSemanticsModifierNode.f(target as CoreTextFieldSemanticsModifierNode)
        return true
      }
      1 -> {
        return ComponentActivity.b(target as FragmentActivity)
      }
      else -> {
        // Returns the third element, so a list shorter than three throws
        // IndexOutOfBoundsException.
        val value = (target as List<*>)[2] as Int
        return value
      }
    }
  }
}
